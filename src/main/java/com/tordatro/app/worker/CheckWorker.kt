/*
 * Runs in the background to send an HTTP request to each enabled monitor's URL, store the outcome
 * and notify when a monitor's up/down state differs from its previous stored result. doWork loads
 * the enabled monitors and passes each one in turn to checkMonitor. checkMonitor reads the last
 * stored result before inserting the new one, then calls sendNotification only on a state change.
 * Notifications use the monitor id as their id, so a newer alert for the same monitor replaces the
 * older one. The companion enqueues either a unique periodic run or an immediate one-off run, and
 * both wait for a network connection.
 */
package com.tordatro.app.worker

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.tordatro.app.R
import com.tordatro.app.TordaTroApp
import com.tordatro.app.data.database.AppDatabase
import com.tordatro.app.data.model.Monitor
import com.tordatro.app.data.model.CheckResult
import com.tordatro.app.ui.MainActivity
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

class CheckWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    private val db = AppDatabase.getDatabase(context)

    /**
     * Request failures are recorded per monitor inside checkMonitor, so they do not fail the work.
     * Monitors are checked one after another, so run time grows with their number.
     */
    override suspend fun doWork(): Result {
        val monitors = db.monitorDao().getEnabledMonitors()

        for (monitor in monitors) {
            checkMonitor(monitor)
        }

        return Result.success()
    }

    private suspend fun checkMonitor(monitor: Monitor) {
        // This must run before the insert below, or the new result would be compared with itself.
        // wasUp is null when there is no earlier result, which suppresses a notification on the
        // first check.
        val lastCheck = db.checkResultDao().getLastCheck(monitor.id)
        val wasUp = lastCheck?.isUp

        var isUp = false
        // These defaults (status 0, 0 ms) are what gets stored when the request throws.
        var statusCode = 0
        var responseTimeMs = 0L
        var errorMessage: String? = null

        try {
            val url = URL(monitor.url)
            val connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = monitor.method
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            connection.instanceFollowRedirects = true

            // The elapsed time covers connecting and receiving the status code, converted from
            // nanoseconds. For example, 250,000,000 ns becomes 250 ms.
            val startTime = System.nanoTime()
            connection.connect()
            statusCode = connection.responseCode
            val endTime = System.nanoTime()
            responseTimeMs = (endTime - startTime) / 1_000_000

            // Only an exact match counts as up, so with expectedStatus 200 a 204 response is
            // recorded as down.
            isUp = statusCode == monitor.expectedStatus
            connection.disconnect()
        } catch (e: Exception) {
            isUp = false
            errorMessage = e.message ?: e.javaClass.simpleName
        }

        // Save result
        db.checkResultDao().insert(
            CheckResult(
                monitorId = monitor.id,
                statusCode = statusCode,
                responseTimeMs = responseTimeMs,
                isUp = isUp,
                error = errorMessage
            )
        )

        // Notify on status change (not on first check)
        if (wasUp != null && wasUp != isUp) {
            sendNotification(monitor, isUp, statusCode, responseTimeMs, errorMessage)
        }
    }

    private fun sendNotification(
        monitor: Monitor,
        isUp: Boolean,
        statusCode: Int,
        responseTimeMs: Long,
        errorMessage: String?
    ) {
        // On Android 13 and later, posting needs a runtime permission. Without it the alert is
        // dropped, though the check result has already been saved.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    applicationContext, Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
        }

        val intent = Intent(applicationContext, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // Using the monitor id as the request code, together with FLAG_UPDATE_CURRENT, gives each
        // monitor its own reusable PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext, monitor.id.toInt(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val title: String
        val body: String
        val color: Int

        if (isUp) {
            title = applicationContext.getString(R.string.monitor_up_title, monitor.name)
            body = applicationContext.getString(R.string.monitor_up_body, monitor.url, responseTimeMs)
            color = ContextCompat.getColor(applicationContext, R.color.green)
        } else {
            title = applicationContext.getString(R.string.monitor_down_title, monitor.name)
            // A failure that threw shows the error text. A wrong status shows the received code
            // next to the expected one.
            body = if (errorMessage != null) {
                applicationContext.getString(R.string.monitor_down_error, monitor.url, errorMessage)
            } else {
                applicationContext.getString(
                    R.string.monitor_down_body, monitor.url, statusCode, monitor.expectedStatus
                )
            }
            color = ContextCompat.getColor(applicationContext, R.color.red)
        }

        val notification = NotificationCompat.Builder(applicationContext, TordaTroApp.CHANNEL_STATUS_ALERTS)
            .setSmallIcon(R.drawable.ic_monitors)
            .setContentTitle(title)
            .setContentText(body)
            .setColor(color)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()

        NotificationManagerCompat.from(applicationContext)
            .notify(monitor.id.toInt(), notification)
    }

    companion object {
        const val WORK_NAME = "status_ping_check"

        /**
         * KEEP leaves an already enqueued job with this name untouched, so calling again with a
         * different interval does not change the existing schedule. The first run waits one
         * minute.
         */
        fun schedule(context: Context, intervalMinutes: Long = 15) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val request = PeriodicWorkRequestBuilder<CheckWorker>(
                intervalMinutes, TimeUnit.MINUTES
            )
                .setConstraints(constraints)
                .setInitialDelay(1, TimeUnit.MINUTES)
                .build()

            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request
            )
        }

        /**
         * This request is not unique, so repeated calls can queue several runs. Each run compares
         * against whatever result was stored last.
         */
        fun scheduleOneTime(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val request = androidx.work.OneTimeWorkRequestBuilder<CheckWorker>()
                .setConstraints(constraints)
                .build()

            WorkManager.getInstance(context).enqueue(request)
        }
    }
}
