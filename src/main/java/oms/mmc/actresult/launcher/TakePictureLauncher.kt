/*
 * Launcher typed for a non-null Uri input and a Boolean result; its static launch entry point
 * takes a nullable Boolean callback.
 */
package oms.mmc.actresult.launcher

import android.net.Uri
import androidx.activity.result.ActivityResultCallback

class TakePictureLauncher : ContractActivityResultLauncher<Uri, Boolean>() {
    companion object {
        @JvmStatic
        fun launch(
            launcher: TakePictureLauncher,
            input: Uri,
            callbackOptions: ActivityResultCallback<Boolean?>?
        ) {
            throw NullPointerException()
        }
    }
}
