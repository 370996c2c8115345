/*
 * Turns each incoming FCM message that has a notification payload into a system notification.
 * Data-only messages show nothing. Tapping the notification opens `MainActivity`. On Android O and
 * later the channel is created before posting.
 */
package com.ralvedex.wrongnumber

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import app.core.main.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        // The token is not stored or sent anywhere.
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val notification = remoteMessage.getNotification()
        if (notification != null) {
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // `FLAG_ONE_SHOT` lets this pending intent fire only once.
            val pendingIntent = PendingIntent.getActivity(
                    this, 0, intent, PendingIntent.FLAG_ONE_SHOT
            )

            val defaultSoundUri = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder(this, "com.ralvedex.wrongnumber-app")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(notification?.getTitle() ?: getString(R.string.app_name))
                    .setContentText(notification?.getBody() ?: "")
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)


            val notificationManager = getSystemService(
                    Context.NOTIFICATION_SERVICE
            ) as NotificationManager

            // On O and later a notification needs an existing channel, and this ID matches the one
            // given to the builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                        "com.ralvedex.wrongnumber-app",
                        "App Notification",
                        NotificationManager.IMPORTANCE_HIGH)
                channel.description = "Notification for announcement"
                channel.setShowBadge(true)

                val notificationManager = getSystemService(NotificationManager::class.java)
                notificationManager?.createNotificationChannel(channel)
            }

            // The fixed ID 0 means a new message replaces any notification from this service that
            // is still shown.
            notificationManager.notify(
                    0,
                    notificationBuilder.build()
            )
        }
    }
}
