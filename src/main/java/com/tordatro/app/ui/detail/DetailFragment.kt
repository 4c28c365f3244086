/*
 * Shows one monitor's detail screen. It reads the monitor id from the arguments and loads a
 * one-time snapshot of the name, URL, uptime, 24-hour average response time, response graph and
 * current status. It also keeps the history list live by collecting a flow. The buttons queue an
 * immediate check, open the edit screen, or delete the monitor after a confirmation dialog. The
 * binding exists only between onCreateView and onDestroyView. All coroutines run in the view
 * lifecycle scope, so they are cancelled along with the view.
 */
package com.tordatro.app.ui.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tordatro.app.R
import com.tordatro.app.TordaTroApp
import com.tordatro.app.databinding.FragmentDetailBinding
import com.tordatro.app.ui.MainActivity
import com.tordatro.app.worker.CheckWorker
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DetailFragment : Fragment() {

    private var _binding: FragmentDetailBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * -1 marks a missing or absent id.
     */
    private var monitorId: Long = -1L

    companion object {
        private const val ARG_MONITOR_ID = "monitor_id"

        /**
         * The id goes into the arguments bundle so that it survives the system re-creating the
         * fragment.
         */
        fun newInstance(monitorId: Long): DetailFragment {
            return DetailFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARG_MONITOR_ID, monitorId)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle or key yields -1, and the next line then leaves the screen unfilled
        // with no button listeners set.
        monitorId = arguments?.getLong(ARG_MONITOR_ID, -1L) ?: -1L
        if (monitorId < 0) return

        val db = (requireActivity().application as TordaTroApp).database
        val adapter = CheckResultAdapter()
        binding.recyclerChecks.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerChecks.adapter = adapter

        // Load monitor info
        viewLifecycleOwner.lifecycleScope.launch {
            // If the monitor is gone, the whole snapshot block stops, but the history coroutine
            // below still runs.
            val monitor = db.monitorDao().getMonitorById(monitorId) ?: return@launch
            binding.textName.text = monitor.name
            binding.textUrl.text = monitor.url

            // Uptime
            val total = db.checkResultDao().getTotalCount(monitorId)
            val up = db.checkResultDao().getUpCount(monitorId)
            // The guard avoids dividing by zero; for example, 45 up out of 50 total gives 90.0.
            if (total > 0) {
                val uptime = (up.toDouble() / total) * 100
                binding.textUptime.text = getString(R.string.uptime_format, uptime)
            }

            // Average response time
            val now = System.currentTimeMillis()
            // 24 × 60 × 60 × 1000 = 86,400,000 ms, which fits in an Int before it is widened to
            // Long.
            val oneDayAgo = now - 24 * 60 * 60 * 1000
            val avgMs = db.checkResultDao().getAvgResponseTime(monitorId, oneDayAgo)
            // A null average leaves the field as laid out; otherwise it is truncated to whole
            // milliseconds.
            if (avgMs != null) {
                binding.textAvgResponse.text = getString(R.string.ms_format, avgMs.toLong())
            }

            // Response time graph
            val checks = db.checkResultDao().getChecksSince(monitorId, oneDayAgo)
            // These snapshot figures are read once per view creation and do not refresh when new
            // checks arrive.
            binding.graphResponseTime.setData(checks)

            // Current status
            val lastCheck = db.checkResultDao().getLastCheck(monitorId)
            if (lastCheck != null) {
                binding.imgStatus.setImageResource(
                    if (lastCheck.isUp) R.drawable.ic_status_up else R.drawable.ic_status_down
                )
            }
        }

        // Check history
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission replaces the adapter's list and shows the empty-state text only when
            // the list is empty.
            db.checkResultDao().getRecentChecks(monitorId).collectLatest { checks ->
                adapter.submitList(checks)
                binding.textNoChecks.visibility = if (checks.isEmpty()) View.VISIBLE else View.GONE
            }
        }

        // Buttons
        binding.btnCheckNow.setOnClickListener {
            // Only enqueues the check; the snapshot figures above are not reloaded by this button.
            CheckWorker.scheduleOneTime(requireContext())
        }

        binding.btnEdit.setOnClickListener {
            (requireActivity() as MainActivity).navigateToEdit(monitorId)
        }

        binding.btnDelete.setOnClickListener {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle("Delete Monitor")
                .setMessage("Are you sure you want to delete this monitor and all its check history?")
                .setPositiveButton("Delete") { _, _ ->
                    viewLifecycleOwner.lifecycleScope.launch {
                        // Check results are removed before the monitor row, and both deletions
                        // finish before navigating away.
                        db.checkResultDao().deleteByMonitorId(monitorId)
                        db.monitorDao().deleteById(monitorId)
                        (requireActivity() as MainActivity).navigateToMonitors()
                    }
                }
                .setNegativeButton("Cancel", null)
                .show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the binding does not outlive its view.
        _binding = null
    }
}
