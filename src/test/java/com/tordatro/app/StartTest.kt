/*
 * Tests what starting the app does: it shows the empty monitors tab and the app title, creates the
 * alert notification channel, queues the recurring checks under CheckWorker.WORK_NAME, and asks
 * for the notification permission.
 */
package com.tordatro.app

import android.Manifest
import android.app.NotificationManager
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.tordatro.app.worker.CheckWorker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {
    @Test
    fun startShowsMonitorsTabCreatesChannelAndSchedulesChecks() {
        val activity = launch()
        // The database starts empty, so the monitors tab ends up showing its empty message.
        waitFor { activity.findViewById<View>(R.id.text_empty)?.visibility == View.VISIBLE }

        assertEquals("TordaTro", activity.findViewById<Toolbar>(R.id.toolbar).title)
        val channel = app.getSystemService(NotificationManager::class.java).getNotificationChannel("status_alerts")
        assertEquals(app.getString(R.string.notification_channel_name), channel.name)
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(CheckWorker.WORK_NAME).get()
        // The unique work is queued and waiting, not run, and there is exactly one entry under the
        // name.
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }
}
