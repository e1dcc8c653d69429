package oms.mmc.repository.dto.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * What a tapped block or tile opens: contentType names the kind ("internal-url", "model", "app")
 * and content the target. trackPoint is sent with the click event.
 */
open class AdClickModel(
    @SerializedName("content_type")
    var contentType: String?,
    var content: String?,
    @SerializedName("track_point")
    var trackPoint: String?
) : Serializable {

    /** A block or tile that names nothing to open takes no clicks. */
    val isEnableClick: Boolean
        get() = !contentType.isNullOrEmpty() && !content.isNullOrEmpty()
}
