/*
 * Finds an activity's launcher holder in the shared registry through an intent extra and launches
 * intents through it, unpacking each ActivityResult into a result code and data.
 */
package activity.result

import android.content.Intent
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentActivity

/**
 * Looks up the launcher registered under this activity's "activityResultApi" intent extra.
 */
fun FragmentActivity.findLauncher(): ActivityResultLauncherHolder<Intent, ActivityResult>? {
    val launcherId = intent.getStringExtra("activityResultApi")
    // TextUtils.isEmpty is also true for null, so the !! below never sees null.
    return if (TextUtils.isEmpty(launcherId)) {
        null
    } else {
        ActivityResultLifecycleCallbacks.registry[launcherId!!]
    }
}

@JvmOverloads
fun FragmentActivity.launchForResult(intent: Intent, onActivityResult: (Int, Intent?) -> Unit) {
    val launcher = findLauncher()
    // With no registered launcher the call does nothing and the lambda is never invoked.
    launcher?.launch(intent, object : ActivityResultCallback<ActivityResult> {
        override fun onActivityResult(result: ActivityResult) {
            onActivityResult.invoke(result.resultCode, result.data)
        }
    })
}
