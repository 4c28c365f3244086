/*
 * Tests how the checking worker stores results and raises status alerts. checkNow queues one run
 * with CheckWorker.scheduleOneTime and waits until WorkManager reports it finished. The tests then
 * read the newest stored check through checkResultDao, or read posted notifications from
 * Robolectric's NotificationManager shadow. Each test changes a monitor's expected status between
 * runs to make the same response count as up or as down.
 */
package com.tordatro.app

import android.Manifest
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import androidx.work.WorkManager
import com.tordatro.app.ui.MainActivity
import com.tordatro.app.worker.CheckWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.ServerSocket

class CheckWorkerTest : AppTest() {
    /**
     * This is a getter, so each read fetches the current list of posted notifications.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** Check now: runs one CheckWorker through the app's WorkManager and waits for it to end. */
    private fun checkNow() {
        // Runs are counted by the worker's class-name tag. The count taken before scheduling stops
        // earlier finished runs from ending the wait, so with one run before, the wait needs two
        // runs, both finished.
        val runs = { WorkManager.getInstance(app).getWorkInfosByTag(CheckWorker::class.java.name).get() }
        val before = runs().size
        CheckWorker.scheduleOneTime(app)
        waitFor { runs().let { it.size > before && it.all { run -> run.state.isFinished } } }
    }

    /**
     * The !! makes the test fail at once if the run stored no check.
     */
    private fun lastCheck(id: Long) = runBlocking { db.checkResultDao().getLastCheck(id)!! }

    @Test
    fun reachableMonitorIsUpOnlyWithTheExpectedCode() {
        val ok = addMonitor("Ok", serve(200))
        val wrong = runBlocking {
            // The copy has id 0 so it is inserted as a second monitor with the same URL, differing
            // only in name and in expecting 204.
            db.monitorDao().insert(db.monitorDao().getMonitorById(ok)!!.copy(id = 0, name = "Wrong", expectedStatus = 204))
        }
        checkNow()
        with(lastCheck(ok)) { assertTrue(isUp); assertEquals(200, statusCode); assertTrue(responseTimeMs >= 5) }
        // The response is still 200, so the monitor is down only because of the mismatch, and a
        // mismatch leaves no error text.
        with(lastCheck(wrong)) { assertFalse(isUp); assertEquals(200, statusCode); assertEquals(null, error) }
    }

    @Test
    fun unreachableMonitorIsStoredDownWithItsError() {
        // Binding port 0 takes a free port, and the socket closes at once, so nothing listens
        // there and the request fails.
        val port = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { it.localPort }
        val id = addMonitor("Gone", "http://127.0.0.1:$port/")
        checkNow()
        with(lastCheck(id)) { assertFalse(isUp); assertTrue(error!!.isNotEmpty()) }
        val activity = launch()
        openDetail(activity)
        // A failed check appears in the detail history with "ERR" instead of a status code.
        waitFor { rows(activity, R.id.recycler_checks).singleOrNull()?.text(R.id.text_status_code) == "ERR" }
    }

    @Test
    fun statusChangesNotifyButNotTheFirstCheck() {
        // Alerts are posted only with this permission, and the last test leaves it out.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val url = serve(200)
        val id = addMonitor("Site", url)
        checkNow()
        // The first check has no earlier result to differ from, so it raises no alert.
        assertEquals(0, notifications.size)

        // With 201 expected, the same 200 reply now counts as down, so the next run changes the
        // status.
        runBlocking { db.monitorDao().update(db.monitorDao().getMonitorById(id)!!.copy(expectedStatus = 201)) }
        checkNow()
        // single() also fails if the first run had posted anything.
        val down = notifications.single()
        assertEquals("status_alerts", down.channelId)
        assertEquals("Site is down", down.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("$url returned 200, expected 201", down.extras.getString(NotificationCompat.EXTRA_TEXT))
        assertEquals(app.getColor(R.color.red), down.color)
        assertEquals(MainActivity::class.java.name, shadowOf(down.contentIntent).savedIntent.component!!.className)

        runBlocking { db.monitorDao().update(db.monitorDao().getMonitorById(id)!!.copy(expectedStatus = 200)) }
        checkNow()
        // The count is still one after the second change, so the up alert takes the place of the
        // down alert.
        val up = notifications.single()
        assertEquals("Site is up", up.extras.getString(NotificationCompat.EXTRA_TITLE))
        // The text ends with the measured time, so only its start is compared.
        assertTrue(up.extras.getString(NotificationCompat.EXTRA_TEXT)!!.startsWith("$url responded in "))
    }

    @Test
    fun noNotificationWithoutPermission() {
        // The monitor starts with a stored down check, so a passing run is a status change that
        // would alert if the permission were granted.
        val id = addMonitor("Site", serve(200), checkResult(up = false))
        checkNow()
        assertTrue(lastCheck(id).isUp)
        assertEquals(0, notifications.size)
    }
}
