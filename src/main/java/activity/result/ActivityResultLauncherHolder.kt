package activity.result

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher

/**
 * Holds a launcher together with the callback of the launch in progress.
 */
class ActivityResultLauncherHolder<I, O> {
    private var callback: ActivityResultCallback<O>? = null
    private var launcher: ActivityResultLauncher<I>? = null

    @JvmOverloads
    fun launch(input: I, activityResultCallback: ActivityResultCallback<O>? = null) {
        // Only one pending callback is kept; each launch replaces the previous one.
        this.callback = activityResultCallback
        launcher?.launch(input)
    }

}
