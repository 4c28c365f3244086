/*
 * Base class for Robolectric tests that run the real MainActivity against the app's Room database
 * and WorkManager. Before each test it closes and clears the static singletons left behind, marks
 * the network as validated and re-runs androidx.startup so WorkManager starts fresh. After each
 * test it stops the local HTTP server if one was started. Subclasses seed data with addMonitor and
 * checkResult, start the UI with launch, and use waitFor to idle the main looper until background
 * work finishes.
 */
package com.tordatro.app

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.sun.net.httpserver.HttpServer
import com.tordatro.app.data.database.AppDatabase
import com.tordatro.app.data.model.CheckResult
import com.tordatro.app.data.model.Monitor
import com.tordatro.app.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.InetSocketAddress

/** Starts the app as Android does, and drives it from the main thread. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    protected val app get() = RuntimeEnvironment.getApplication() as TordaTroApp
    protected val db get() = app.database
    private var server: HttpServer? = null

    @Before
    fun startProcess() {
        // process-wide singletons outlive Robolectric's per-test Application
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            // These are static fields, so get and set take null as the receiver. Each old
            // instance's work database is closed before its field is nulled.
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.let { field ->
                (field.get(null) as WorkManagerImpl?)?.workDatabase?.close()
                field.set(null, null)
            }
        }
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.let { field ->
            (field.get(null) as AppDatabase?)?.close()
            field.set(null, null)
        }
        // Cleared so that the provider below builds a new AppInitializer for this test's
        // Application instead of reusing the previous one.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // online, as WorkManager's CONNECTED constraint wants it: a validated network
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // Robolectric starts no manifest provider: this one initialises WorkManager at process start
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.tordatro.app.androidx-startup")
    }

    @After
    fun stopServer() {
        server?.stop(0)
    }

    /** A local HTTP server on a port picked now, answering every request with [status]. */
    protected fun serve(status: Int): String {
        // Port 0 lets the OS choose a free port, and the chosen port is read back from
        // http.address.
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { exchange ->
            Thread.sleep(5)
            // A response length of -1 sends the status with no body.
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
        http.start()
        server = http
        return "http://127.0.0.1:${http.address.port}/"
    }

    /**
     * checks come after the defaulted url, so passing checks positionally means passing url first.
     */
    protected fun addMonitor(name: String, url: String = "http://127.0.0.1:1/", vararg checks: CheckResult) = runBlocking {
        // insert returns the new monitor's id, which replaces monitorId in each check copy before
        // that copy is stored.
        val id = db.monitorDao().insert(Monitor(name = name, url = url))
        checks.forEach { db.checkResultDao().insert(it.copy(monitorId = id)) }
        id
    }

    /**
     * at defaults to the time of each call, so checks made one after another have non-decreasing
     * times.
     */
    protected fun checkResult(up: Boolean, code: Int = 200, ms: Long = 100, at: Long = System.currentTimeMillis(),
                              error: String? = null) =
        CheckResult(monitorId = 0, isUp = up, statusCode = code, responseTimeMs = ms, checkedAt = at, error = error)

    /**
     * setup drives the activity through create, start and resume, so its fragments and views exist
     * when this returns.
     */
    protected fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Room and WorkManager answer on their own threads: run the main looper until [done] holds. */
    protected fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            // Runs the tasks already posted to the main looper, such as results delivered from
            // Room and WorkManager threads, before done is checked.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // Fails with IllegalStateException after 10 seconds. The 20 ms sleep gives background
            // threads time to run between checks.
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Lays the list out and returns its rows. */
    protected fun rows(activity: MainActivity, recyclerId: Int): List<View> {
        val recycler = activity.findViewById<RecyclerView>(recyclerId)
        // RecyclerView only creates rows during layout, so measuring and laying it out at
        // 1080×5000 px attaches as many rows as fit in that height. Rows beyond that height are
        // not returned.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 5000)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    /** Taps the first monitor of the list and waits for its detail. */
    protected fun openDetail(activity: MainActivity) {
        waitFor { rows(activity, R.id.recycler_monitors).isNotEmpty() }
        rows(activity, R.id.recycler_monitors)[0].performClick()
        // The detail's checks list exists only once the fragment transaction has run, so its
        // presence shows that the detail screen is displayed.
        waitFor { activity.findViewById<View>(R.id.recycler_checks) != null }
    }

    protected fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
}
