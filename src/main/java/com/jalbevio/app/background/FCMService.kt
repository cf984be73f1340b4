/*
 * Receives Firebase Cloud Messaging pushes, lets the base service handle each message, then only
 * logs that one arrived.
 */
package com.jalbevio.app.background

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FCMService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.e("FCMService","notification received")
    }
}
