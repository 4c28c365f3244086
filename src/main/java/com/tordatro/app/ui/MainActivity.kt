/*
 * Hosts one fragment container whose screen is picked by the bottom navigation (monitor list, add
 * form, history), and offers public navigation methods that fragments call to open detail or edit
 * screens on the back stack and to return to the list. On Android 13 and later it asks for
 * notification permission at start, then loads a banner ad and calls CheckWorker.schedule on every
 * creation, including recreations.
 */
package com.tordatro.app.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdRequest
import com.tordatro.app.R
import com.tordatro.app.databinding.ActivityMainBinding
import com.tordatro.app.ui.add.AddMonitorFragment
import com.tordatro.app.ui.detail.DetailFragment
import com.tordatro.app.ui.history.HistoryFragment
import com.tordatro.app.ui.monitors.MonitorsFragment
import com.tordatro.app.worker.CheckWorker

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the activity is started; the empty callback means a denial is simply ignored.
     */
    private val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices
        // skip the request entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED
            ) {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        binding.adView.adUnitId = "ca-app-pub-3940256099942544/6300978111" // Google test banner
        binding.adView.loadAd(AdRequest.Builder().build())

        // Returning true marks the tapped item as selected, while unknown ids return false and
        // leave the selection as it was. Tab switches go through loadFragment without the back
        // stack, so Back never returns to a previous tab.
        binding.bottomNav.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_monitors -> {
                    loadFragment(MonitorsFragment())
                    binding.toolbar.title = getString(R.string.app_name)
                    true
                }
                R.id.nav_add -> {
                    loadFragment(AddMonitorFragment())
                    binding.toolbar.title = getString(R.string.add_monitor)
                    true
                }
                R.id.nav_history -> {
                    loadFragment(HistoryFragment())
                    binding.toolbar.title = getString(R.string.all_history)
                    true
                }
                else -> false
            }
        }

        // Only on first creation: after recreation the fragment manager restores the fragment that
        // was shown, and another replace here would discard it.
        if (savedInstanceState == null) {
            loadFragment(MonitorsFragment())
        }

        // Kick the scheduler
        CheckWorker.schedule(this)
    }

    private fun loadFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    /**
     * Added to the back stack so Back returns to the screen underneath; the toolbar title is left
     * empty while the detail screen is shown.
     */
    fun navigateToDetail(monitorId: Long) {
        val fragment = DetailFragment.newInstance(monitorId)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commit()
        binding.toolbar.title = ""
    }

    fun navigateToEdit(monitorId: Long) {
        val fragment = AddMonitorFragment.newInstance(monitorId)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commit()
        binding.toolbar.title = getString(R.string.edit_monitor)
    }

    /**
     * Pops the top back-stack entry, such as an edit or detail screen; selecting nav_monitors then
     * runs the item listener above, which loads a fresh MonitorsFragment and restores the app-name
     * title.
     */
    fun navigateToMonitors() {
        supportFragmentManager.popBackStack()
        binding.bottomNav.selectedItemId = R.id.nav_monitors
    }
}
