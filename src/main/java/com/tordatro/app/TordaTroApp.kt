/*
 * Sets up shared services when the process starts: the AdMob SDK and a high-importance
 * notification channel for status alerts. The Room database is held on the application object but
 * is only built when first used. The channel has to exist before anything posts to
 * CHANNEL_STATUS_ALERTS.
 */
package com.tordatro.app

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import com.google.android.gms.ads.MobileAds
import com.tordatro.app.data.database.AppDatabase

class TordaTroApp : Application() {

    /**
     * Built on first access, not in onCreate, through AppDatabase's singleton, so every caller
     * gets the same instance.
     */
    val database by lazy { AppDatabase.getDatabase(this) }

    override fun onCreate() {
        super.onCreate()
        // Initialize AdMob SDK
        MobileAds.initialize(this) {}
        createNotificationChannel()
    }

    private fun createNotificationChannel() {
        // NotificationChannel needs API 26. Creating a channel with an existing id only updates
        // it, so this can run on every start.
        val channel = NotificationChannel(
            CHANNEL_STATUS_ALERTS,
            getString(R.string.notification_channel_name),
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = getString(R.string.notification_channel_desc)
            enableVibration(true)
        }
        val manager = getSystemService(NotificationManager::class.java)
        manager.createNotificationChannel(channel)
    }

    companion object {
        const val CHANNEL_STATUS_ALERTS = "status_alerts"
    }
}
