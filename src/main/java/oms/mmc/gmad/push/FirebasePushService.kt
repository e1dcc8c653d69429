/*
 * Receives Firebase Cloud Messaging callbacks for deleted messages, incoming messages, sent
 * messages, new tokens and send errors. Each override calls the superclass first, then only logs
 * the callback's name under the class's simple name, so message contents, tokens and errors are
 * not otherwise acted on.
 */
package oms.mmc.gmad.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import oms.mmc.gmad.utils.GMLog

class FirebasePushService : FirebaseMessagingService() {
    private val tag = FirebasePushService::class.java.simpleName

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        GMLog.i(tag, "onDeletedMessages")
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        GMLog.i(tag, "onMessageReceived")
    }

    override fun onMessageSent(msgId: String) {
        super.onMessageSent(msgId)
        GMLog.i(tag, "onMessageSent")
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        GMLog.i(tag, "onNewToken")
    }

    override fun onSendError(msgId: String, exception: Exception) {
        super.onSendError(msgId, exception)
        GMLog.i(tag, "onSendError")
    }

}
