/*
 * Tests adding, validating and editing monitors through the form, and what the list rows show.
 * Extension helpers drive the activity: openAddTab switches to the form, save fills in the name
 * and URL and presses save, and showsList tells whether the list screen is back. monitors() reads
 * the database directly. The last test builds its own in-memory database that holds every query
 * until the test runs it, so it can choose the order in which results reach a recycled row.
 */
package com.tordatro.app

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.room.Room
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.tordatro.app.data.database.AppDatabase
import com.tordatro.app.data.model.Monitor
import com.tordatro.app.ui.MainActivity
import com.tordatro.app.ui.monitors.MonitorAdapter
import com.tordatro.app.ui.monitors.MonitorsFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.Executors

class MonitorsTest : AppTest() {
    private fun MainActivity.save(name: String, url: String) {
        findViewById<EditText>(R.id.edit_name).setText(name)
        findViewById<EditText>(R.id.edit_url).setText(url)
        findViewById<View>(R.id.btn_save).performClick()
        // Idling the main looper runs the click's posted work, such as validation errors and
        // toasts, before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun MainActivity.openAddTab() {
        findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_add
        waitFor { findViewById<View>(R.id.btn_save) != null }
    }

    private fun MainActivity.showsList() =
        supportFragmentManager.findFragmentById(R.id.fragment_container) is MonitorsFragment

    /**
     * first() takes a single emission of the flow, which is a snapshot of the monitors at that
     * moment.
     */
    private fun monitors() = runBlocking { db.monitorDao().getAllMonitors().first() }

    @Test
    fun addedMonitorsAreListedNewestFirstAndChecked() {
        val activity = launch()
        val url = serve(200)
        for (name in listOf("First", "Second")) {
            activity.openAddTab()
            activity.save(name, url)
            // The form closes back to the list, and the new monitor must also be stored before the
            // next one is added.
            waitFor { activity.showsList() && monitors().any { it.name == name } }
            assertEquals("Monitor added", ShadowToast.getTextOfLatestToast())
        }
        waitFor { rows(activity, R.id.recycler_monitors).size == 2 }
        // Second was added after First, so it is listed first.
        assertEquals(listOf("Second", "First"), rows(activity, R.id.recycler_monitors).map { it.text(R.id.text_name) })
        with(monitors().first()) {
            // Only the name and URL were entered, so these are the form's defaults.
            assertEquals(listOf("GET", 15, 200), listOf(method, intervalMinutes, expectedStatus))
            // A new monitor is checked without any action from the test, and serve(200) makes that
            // check pass.
            waitFor { runBlocking { db.checkResultDao().getLastCheck(id)?.isUp == true } }
        }
    }

    @Test
    fun invalidFormShowsErrorOnItsFieldAndSavesNothing() {
        val activity = launch()
        activity.openAddTab()
        // Each case gives a name, a URL and the field layout that must show the error. A URL of
        // one space counts as missing, and a non-HTTP scheme is rejected.
        for ((input, error) in listOf(
            Triple("", "https://a.example", R.id.layout_name) to "Name is required",
            Triple("Site", " ", R.id.layout_url) to "URL is required",
            Triple("Site", "ftp://a.example", R.id.layout_url) to "Enter a valid HTTP/HTTPS URL"
        )) {
            activity.save(input.first, input.second)
            assertEquals(error, activity.findViewById<TextInputLayout>(input.third).error)
        }
        // None of the invalid submissions stored a monitor.
        assertTrue(monitors().isEmpty())
    }

    @Test
    fun editFillsTheFormAndUpdatesTheMonitor() {
        val id = runBlocking {
            db.monitorDao().insert(Monitor(name = "Old", url = "https://old.example",
                method = "HEAD", intervalMinutes = 60, expectedStatus = 204))
        }
        val activity = launch()
        openDetail(activity)
        activity.findViewById<View>(R.id.btn_edit).performClick()
        val form = activity.findViewById<View>(R.id.fragment_container)
        waitFor { form.text(R.id.edit_name) == "Old" }
        // The stored 60 minutes is shown as "Every 1 hour" in the interval spinner.
        assertEquals(listOf("Edit Monitor", "https://old.example", "HEAD", "Every 1 hour", "204"),
            listOf(R.id.text_title, R.id.edit_url, R.id.spinner_method, R.id.spinner_interval, R.id.edit_expected_status)
                .map { form.text(it) })

        activity.save("New", "https://new.example")
        waitFor { activity.showsList() }
        assertEquals("Monitor updated", ShadowToast.getTextOfLatestToast())
        val monitor = runBlocking { db.monitorDao().getMonitorById(id)!! }
        // Only the name and URL were changed, so the method, interval and expected status keep the
        // values loaded into the form.
        assertEquals(listOf("New", "https://new.example", "HEAD", 60, 204),
            listOf(monitor.name, monitor.url, monitor.method, monitor.intervalMinutes, monitor.expectedStatus))
    }

    @Test
    fun rowsShowTheLastCheckAndUptime() {
        val now = System.currentTimeMillis()
        addMonitor("Unchecked")
        // Checked is down a minute ago and up now at 120 ms. That gives 50.0% uptime, and the up
        // icon comes from the newest check.
        addMonitor("Checked", "http://127.0.0.1:1/", checkResult(up = false, at = now - 60_000),
            checkResult(up = true, ms = 120, at = now))
        val activity = launch()
        waitFor {
            rows(activity, R.id.recycler_monitors).let { rows -> rows.size == 2 && rows.all { it.text(R.id.text_uptime) != "" } }
        }
        // Checked was added after Unchecked, so it is the first row.
        val (checked, unchecked) = rows(activity, R.id.recycler_monitors)

        assertEquals(listOf("120 ms", "50.0%"), listOf(checked.text(R.id.text_response_time), checked.text(R.id.text_uptime)))
        assertTrue(checked.text(R.id.text_last_check).startsWith("Last checked "))
        assertEquals(R.drawable.ic_status_up, icon(checked))
        // A monitor with no checks shows placeholders, and its last-check text reads "Checking…".
        assertEquals(listOf("--", "--", "Checking…"),
            listOf(R.id.text_response_time, R.id.text_uptime, R.id.text_last_check).map { unchecked.text(it) })
        assertEquals(R.drawable.ic_status_unknown, icon(unchecked))
    }

    @Test
    fun aRecycledRowShowsOnlyItsNewMonitor() {
        // queries wait here until the test runs them, newest first, so the first bind answers last
        val held = ArrayDeque<Runnable>()
        val slowDb = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries()
            .setQueryExecutor { held.add(it) }.setTransactionExecutor(Executors.newSingleThreadExecutor()).build()
        val (first, second) = runBlocking {
            listOf(checkResult(up = true, ms = 120), checkResult(up = false, ms = 300)).map { check ->
                val monitor = Monitor(name = "Site", url = "https://a.example")
                // Each monitor is copied with its new id, so each bind queries that monitor's own
                // checks.
                monitor.copy(id = slowDb.monitorDao().insert(monitor)).also {
                    slowDb.checkResultDao().insert(check.copy(monitorId = it.id))
                }
            }
        }
        val activity = launch()
        val adapter = MonitorAdapter(slowDb, activity.lifecycleScope) {}
        val row = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        row.bind(first)
        // Binding one holder twice works the way a recycled row does, showing first one monitor
        // and then the other.
        row.bind(second)
        while (held.isNotEmpty()) {
            // removeLast runs the newest queries first, so the first bind's results arrive after
            // the second's. Idling then applies each result to the views.
            held.removeLast().run()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The row must keep the second monitor's single down check, 300 ms and 0.0%, even though
        // the first monitor's 120 ms and up result arrives later.
        assertEquals(listOf("300 ms", "0.0%"),
            listOf(R.id.text_response_time, R.id.text_uptime).map { row.binding.root.text(it) })
    }

    /**
     * The icon is identified by the resource id its drawable was created from.
     */
    private fun icon(row: View) = shadowOf(row.findViewById<ImageView>(R.id.img_status).drawable).createdFromResId
}
