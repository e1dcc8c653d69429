/*
 * Starts Firebase for the given context and asks Firebase Cloud Messaging for the device token
 * asynchronously. The outcome is only logged: the token is neither stored nor returned.
 */
package oms.mmc.gmad

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import oms.mmc.gmad.utils.GMLog

class FireBaseManager private constructor() {
    fun init(context: Context) {
        FirebaseApp.initializeApp(context)
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                val throwable = task.exception
                if (throwable != null) {
                    GMLog.e(tag, "getInstanceId failed" + throwable)
                }
                return@addOnCompleteListener
            }
            val token = task.result
            if (token != null) {
                GMLog.e(tag, "token:$token")
            }
        }
    }

    private val tag = FireBaseManager::class.java.simpleName

    companion object {
        private var sInstance: FireBaseManager? = null
        private val lock = IntArray(0)
        val instance: FireBaseManager
            get() {
                // Same lazy creation as AdManager.instance, locking on an empty array.
                if (sInstance == null) {
                    synchronized(lock) { if (sInstance == null) sInstance = FireBaseManager() }
                }
                return sInstance!!
            }
    }
}
