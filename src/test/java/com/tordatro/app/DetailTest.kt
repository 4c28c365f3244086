/*
 * Tests the monitor detail screen: its stats, check history, response-time graph, empty state,
 * delete and check-now buttons. Each test stores monitors and checks with addMonitor, launches the
 * activity and opens the detail screen. Data reaches the views asynchronously, so assertions wait
 * on visible state with waitFor.
 */
package com.tordatro.app

import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.tordatro.app.ui.detail.ResponseTimeGraph
import com.tordatro.app.ui.monitors.MonitorsFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class DetailTest : AppTest() {
    @Test
    fun detailShowsStatsHistoryAndGraph() {
        val now = System.currentTimeMillis()
        // This stores two checks: an up check of 120 ms a minute ago and a failed check now with
        // code 0 and 0 ms.
        addMonitor("Site", "https://site.example", checkResult(up = true, ms = 120, at = now - 60_000),
            checkResult(up = false, code = 0, ms = 0, at = now, error = "Connection refused"))
        val activity = launch()
        openDetail(activity)
        val detail = activity.findViewById<View>(R.id.fragment_container)
        // The icon is identified by the resource id its drawable was created from.
        val icon = { shadowOf(detail.findViewById<ImageView>(R.id.img_status).drawable).createdFromResId }
        // the status icon is set last
        waitFor { icon() == R.drawable.ic_status_down && rows(activity, R.id.recycler_checks).size == 2 }

        // One check in two is up, so uptime is 50.0%. The average is 120 ms and not (120 + 0) / 2
        // = 60, so the failed check's time is left out.
        assertEquals(listOf("Site", "https://site.example", "50.0%", "120 ms"),
            listOf(R.id.text_name, R.id.text_url, R.id.text_uptime, R.id.text_avg_response).map { detail.text(it) })
        val codes = rows(activity, R.id.recycler_checks).map { it.findViewById<TextView>(R.id.text_status_code) }
        // Rows are listed newest first, and the failed check shows "ERR" in red where a code would
        // be.
        assertEquals(listOf("ERR", "200"), codes.map { it.text.toString() })
        assertEquals(listOf(R.color.red, R.color.green).map { app.getColor(it) }, codes.map { it.currentTextColor })
        // A failed check shows "--" instead of a time.
        assertEquals(listOf("--", "120 ms"), rows(activity, R.id.recycler_checks).map { it.text(R.id.text_response_time) })

        // oldest on the left; the slowest at the top, a failed check at the bottom
        val graph = detail.findViewById<ResponseTimeGraph>(R.id.graph_response_time)
        // Laying out at 400 by 200 gives the graph its size, and drawing onto a plain Canvas lets
        // the Robolectric shadow record the path.
        graph.layout(0, 0, 400, 200)
        val canvas = Canvas()
        graph.draw(canvas)
        val points = shadowOf(shadowOf(canvas).getDrawnPath(0)).points
        // The older 120 ms check is the slowest, so it sits at x 0, y 0. The newer failed check
        // sits at the far right and the bottom, at 400, 200.
        assertEquals(listOf(0f to 0f, 400f to 200f), points.map { it.x to it.y })
    }

    @Test
    fun detailWithoutChecksSaysSo() {
        addMonitor("New")
        val activity = launch()
        openDetail(activity)
        waitFor { activity.findViewById<View>(R.id.text_no_checks).visibility == View.VISIBLE }
    }

    @Test
    fun deleteRemovesTheMonitorAndItsHistory() {
        val id = addMonitor("Site", "https://site.example", checkResult(up = true), checkResult(up = false))
        val activity = launch()
        openDetail(activity)
        // Delete first opens a confirmation dialog, and clicking its positive button confirms.
        activity.findViewById<View>(R.id.btn_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // After deleting, the screen returns to the monitors list.
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is MonitorsFragment }
        runBlocking {
            assertNull(db.monitorDao().getMonitorById(id))
            // The monitor's check history is removed along with it, leaving a count of 0.
            assertEquals(0, db.checkResultDao().getTotalCount(id))
        }
    }

    @Test
    fun checkNowAddsAResult() {
        addMonitor("Site", serve(200))
        val activity = launch()
        openDetail(activity)
        activity.findViewById<View>(R.id.btn_check_now).performClick()
        // The monitor has no checks before the click, so a single row means the click stored
        // exactly one.
        waitFor { rows(activity, R.id.recycler_checks).size == 1 }
        assertEquals("200", rows(activity, R.id.recycler_checks)[0].text(R.id.text_status_code))
    }
}
