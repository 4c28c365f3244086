/*
 * Form that creates a monitor or edits an existing one, chosen by the monitor id argument: a
 * positive id prefills the fields from the database and saves by updating that row, while any
 * other id inserts a new Monitor. onViewCreated first fills the method and interval dropdowns with
 * defaults, so values loaded later overwrite them. Saving validates the name and URL, maps the
 * interval label back to minutes, writes through monitorDao in the view lifecycle scope, asks
 * CheckWorker for a one-time check and goes back to the list through MainActivity.
 */
package com.tordatro.app.ui.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.tordatro.app.R
import com.tordatro.app.TordaTroApp
import com.tordatro.app.data.model.Monitor
import com.tordatro.app.databinding.FragmentAddMonitorBinding
import com.tordatro.app.ui.MainActivity
import com.tordatro.app.worker.CheckWorker
import kotlinx.coroutines.launch
import java.net.URL

class AddMonitorFragment : Fragment() {

    private var _binding: FragmentAddMonitorBinding? = null
    /**
     * Throws if touched outside the span from onCreateView to onDestroyView, so coroutines here
     * run in the view lifecycle scope, which is cancelled when the view is destroyed.
     */
    private val binding get() = _binding!!

    /**
     * -1 (or any id of 0 or below) means add mode; a positive id means edit mode.
     */
    private var editMonitorId: Long = -1L
    private val methods = arrayOf("GET", "HEAD")
    /**
     * The labels are both what the dropdown shows and what saveMonitor matches on, so renaming a
     * label changes the mapping; index 2 (15 minutes) is the default in several places.
     */
    private val intervals = arrayOf(
        "Every 1 minute" to 1,
        "Every 5 minutes" to 5,
        "Every 15 minutes" to 15,
        "Every 30 minutes" to 30,
        "Every 1 hour" to 60
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAddMonitorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment created without newInstance, as the bottom navigation does, has no arguments
        // and ends up at -1.
        editMonitorId = arguments?.getLong(ARG_MONITOR_ID, -1L) ?: -1L

        // Setup dropdowns
        val methodAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, methods)
        binding.spinnerMethod.setAdapter(methodAdapter)
        binding.spinnerMethod.setText("GET", false)

        val intervalLabels = intervals.map { it.first }.toTypedArray()
        val intervalAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, intervalLabels)
        binding.spinnerInterval.setAdapter(intervalAdapter)
        binding.spinnerInterval.setText(intervalLabels[2], false) // 15 min default

        if (editMonitorId > 0) {
            binding.textTitle.text = getString(R.string.edit_monitor)
            loadMonitor()
        }

        binding.btnSave.setOnClickListener { saveMonitor() }
    }

    private fun loadMonitor() {
        val db = (requireActivity().application as TordaTroApp).database
        viewLifecycleOwner.lifecycleScope.launch {
            // If no row exists for the id, the defaults stay in place even though the title says
            // edit.
            db.monitorDao().getMonitorById(editMonitorId)?.let { monitor ->
                binding.editName.setText(monitor.name)
                binding.editUrl.setText(monitor.url)
                binding.spinnerMethod.setText(monitor.method, false)
                binding.editExpectedStatus.setText(monitor.expectedStatus.toString())
                // An interval outside the list, for example 10 minutes, shows the 15-minute label,
                // so saving without touching it rewrites the interval to 15.
                val intervalLabel = intervals.firstOrNull { it.second == monitor.intervalMinutes }?.first
                    ?: intervals[2].first
                binding.spinnerInterval.setText(intervalLabel, false)
            }
        }
    }

    private fun saveMonitor() {
        val name = binding.editName.text?.toString()?.trim() ?: ""
        val url = binding.editUrl.text?.toString()?.trim() ?: ""
        val method = binding.spinnerMethod.text?.toString() ?: "GET"
        val intervalLabel = binding.spinnerInterval.text?.toString() ?: ""
        // Empty or non-numeric input falls back to 200; there is no range check, so "99999" is
        // stored as is.
        val expectedStatus = binding.editExpectedStatus.text?.toString()?.toIntOrNull() ?: 200

        // Validate
        if (name.isBlank()) {
            binding.layoutName.error = "Name is required"
            return
        }
        binding.layoutName.error = null

        if (url.isBlank()) {
            binding.layoutUrl.error = "URL is required"
            return
        }
        if (!isValidUrl(url)) {
            binding.layoutUrl.error = "Enter a valid HTTP/HTTPS URL"
            return
        }
        binding.layoutUrl.error = null

        // A label that matches none of the pairs falls back to 15 minutes.
        val intervalMinutes = intervals.firstOrNull { it.first == intervalLabel }?.second ?: 15

        val db = (requireActivity().application as TordaTroApp).database
        viewLifecycleOwner.lifecycleScope.launch {
            if (editMonitorId > 0) {
                val existing = db.monitorDao().getMonitorById(editMonitorId)
                // If the row was deleted meanwhile, nothing is written and no toast is shown, yet
                // the check is still scheduled and the screen still navigates away.
                if (existing != null) {
                    db.monitorDao().update(existing.copy(
                        name = name,
                        url = url,
                        method = method,
                        expectedStatus = expectedStatus,
                        intervalMinutes = intervalMinutes
                    ))
                    Toast.makeText(requireContext(), "Monitor updated", Toast.LENGTH_SHORT).show()
                }
            } else {
                db.monitorDao().insert(Monitor(
                    name = name,
                    url = url,
                    method = method,
                    expectedStatus = expectedStatus,
                    intervalMinutes = intervalMinutes
                ))
                Toast.makeText(requireContext(), "Monitor added", Toast.LENGTH_SHORT).show()
            }
            // Schedule a one-time check
            CheckWorker.scheduleOneTime(requireContext())

            (requireActivity() as MainActivity).navigateToMonitors()
        }
    }

    private fun isValidUrl(url: String): Boolean {
        return try {
            val parsed = URL(url)
            parsed.protocol == "http" || parsed.protocol == "https"
        } catch (e: Exception) {
            false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val ARG_MONITOR_ID = "monitor_id"

        /**
         * Used for the edit path; the id is read back in onViewCreated under ARG_MONITOR_ID.
         */
        fun newInstance(monitorId: Long) = AddMonitorFragment().apply {
            arguments = Bundle().apply { putLong(ARG_MONITOR_ID, monitorId) }
        }
    }
}
