/*
 * Sets up process-wide state when the application starts. It stores itself and the context, builds
 * the chat database and deletes old data in the background. It then registers the chat
 * notification channel, loads remote config and starts the ads SDK.
 */
package com.ralvedex.wrongnumber

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import app.core.chat.DeleteService
import app.core.chat.context
import app.core.chat.database
import app.chat.alarm.AlarmScheduler
import com.google.android.gms.ads.MobileAds
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.ralvedex.lib_chat.ChatDatabase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open
class App : Application() {

    companion object {
        lateinit var INSTANCE: App

        @JvmStatic
        fun getInstance() = INSTANCE
    }

    fun logError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    override fun onCreate() {
        super.onCreate()
        INSTANCE = this

        // `context` must be assigned before `ChatDatabase.getInstance()`, because `buildDatabase`
        // passes it to Room.
        context = this
        database = ChatDatabase.getInstance()

        GlobalScope.launch {
            // `deleteOld` yields a `Throwable` or null, and only a non-null failure is printed.
            DeleteService.deleteOld()?.let { logError(it) }
        }

        AlarmScheduler.setContext(this)

        // Notification channels exist only on Android O and later, so older versions skip this
        // block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                    "com.ralvedex.wrongnumber-chat",
                    "Chat Notification",
                    NotificationManager.IMPORTANCE_HIGH)
            channel.description = "Notification for chat"
            channel.setShowBadge(true)

            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(channel)
        }

        // The defaults are set first so config reads have values before `fetchAndActivate`
        // finishes. Neither task is awaited.
        Firebase.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        Firebase.remoteConfig.fetchAndActivate()

        MobileAds.initialize(this)
    }
}
