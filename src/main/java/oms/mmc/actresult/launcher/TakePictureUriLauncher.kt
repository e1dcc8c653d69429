/*
 * Launcher variant whose Uri input and Boolean result are both nullable, with a static launch
 * entry point taking an optional callback.
 */
package oms.mmc.actresult.launcher

import android.net.Uri
import androidx.activity.result.ActivityResultCallback

class TakePictureUriLauncher : ContractActivityResultLauncher<Uri?, Boolean?>() {
    companion object{
        @JvmStatic
        fun launch(launcher: TakePictureUriLauncher, input: Uri?, options: ActivityResultCallback<Boolean?>?){
            throw NullPointerException()
        }
    }
}
