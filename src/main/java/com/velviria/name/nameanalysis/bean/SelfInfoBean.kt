/*
 * Holds Gson-mapped user name, gender, solar and lunar text and ba_zi parts, and joins those parts
 * into one string.
 */
package com.velviria.name.nameanalysis.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SelfInfoBean(
    @SerializedName("username")
    val userName:String,

    val gender:String,

    @SerializedName("solar_text")
    val solarStr:String,

    @SerializedName("lunar_text")
    val lunarStr:String,

    @SerializedName("ba_zi")
    val baZiInfo:List<String>,
):Serializable{
    fun getBaZiStr():String{
        val buffer = StringBuffer()
        baZiInfo.forEachIndexed{index,part->
            buffer.append(part)
            // The separator goes only between parts, so ["a","b","c"] gives "a、b、c", and an empty
            // list gives "".
            if (index<baZiInfo.size-1){
                buffer.append("、")
            }
        }
        return buffer.toString()
    }
}
