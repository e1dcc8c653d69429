/*
 * Launcher typed for an optional Void input and an optional Bitmap result, with a static launch
 * entry point that takes a nullable callback.
 */
package oms.mmc.actresult.launcher

import android.graphics.Bitmap
import androidx.activity.result.ActivityResultCallback

class CapturePreviewLauncher : ContractActivityResultLauncher<Void?, Bitmap?>() {
    companion object {
        @JvmStatic
        fun launch(
            launcher: CapturePreviewLauncher,
            callbackOptions: ActivityResultCallback<Bitmap?>?
        ) {
            throw NullPointerException()
        }
    }
}
