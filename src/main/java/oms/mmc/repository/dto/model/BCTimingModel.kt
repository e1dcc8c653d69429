/*
 * Gson-mapped serializable model holding a BCData list and a click_intercept flag, where zero
 * means intercept.
 */
package oms.mmc.repository.dto.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BCTimingModel(
    @SerializedName("click_intercept") var clickIntercept: Int,
    var list: MutableList<BCData>?
): Serializable {

    fun isClickIntercept(): Boolean {
        return clickIntercept == 0
    }
}
