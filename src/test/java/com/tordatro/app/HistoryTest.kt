/*
 * Tests the history tab. It lists every stored check across all monitors, newest first, each
 * labelled with its monitor's name, and shows an empty message when there are none. openHistory
 * switches tabs through the bottom navigation and waits for the list to exist.
 */
package com.tordatro.app

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tordatro.app.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class HistoryTest : AppTest() {
    private fun openHistory(): MainActivity {
        val activity = launch()
        // Setting the selected item works like tapping the tab, and the list view appears only
        // once the new screen is attached.
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_history
        waitFor { activity.findViewById<View>(R.id.recycler_history) != null }
        return activity
    }

    @Test
    fun historyListsEveryCheckNewestFirstUnderItsMonitor() {
        val now = System.currentTimeMillis()
        addMonitor("Alpha", "https://a.example", checkResult(up = true, code = 200, at = now - 3000),
            checkResult(up = true, code = 204, at = now - 1000))
        addMonitor("Beta", "https://b.example", checkResult(up = false, code = 503, at = now - 2000))
        val activity = openHistory()
        waitFor {
            // A row can appear before its monitor name is filled in, so the wait also needs every
            // name to be non-empty.
            rows(activity, R.id.recycler_history).let { rows -> rows.size == 3 && rows.all { it.text(R.id.text_monitor_name) != "" } }
        }

        // The checks are 1000, 2000 and 3000 ms old, so newest first gives Alpha 204, Beta 503 and
        // then Alpha 200, with the monitors interleaved.
        assertEquals(listOf("Alpha 204", "Beta 503", "Alpha 200"),
            rows(activity, R.id.recycler_history).map { it.text(R.id.text_monitor_name) + " " + it.text(R.id.text_status_code) })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.text_empty).visibility)
    }

    @Test
    fun historyWithoutChecksSaysSo() {
        addMonitor("Alpha")
        val activity = openHistory()
        waitFor { activity.findViewById<View>(R.id.text_empty).visibility == View.VISIBLE }
    }
}
