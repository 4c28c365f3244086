/*
 * Shows a list of monitors in a RecyclerView and fills each row in two stages. Name, URL and the
 * click handler are set at once, then status, response time, last-check time and uptime are filled
 * in from check results loaded in a coroutine. The ListAdapter diffs each submitted list with
 * DiffCallback and calls onBindViewHolder for new or changed items, which passes the monitor to
 * ViewHolder.bind. Each holder keeps the job of its latest bind so that a rebind can cancel it,
 * and every job runs in the lifecycle scope passed in by the caller.
 */
package com.tordatro.app.ui.monitors

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tordatro.app.R
import com.tordatro.app.data.database.AppDatabase
import com.tordatro.app.data.model.Monitor
import com.tordatro.app.databinding.ItemMonitorBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MonitorAdapter(
    private val db: AppDatabase,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val onClick: (Monitor) -> Unit
) : ListAdapter<Monitor, MonitorAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMonitorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(val binding: ItemMonitorBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Job of the latest bind; it lives in the given lifecycle scope, so it also ends when that
         * scope is cancelled.
         */
        private var bindJob: Job? = null

        fun bind(monitor: Monitor) {
            binding.textName.text = monitor.name
            binding.textUrl.text = monitor.url
            // Set on every bind so that a recycled row reports the monitor it now shows.
            binding.root.setOnClickListener { onClick(monitor) }

            // The three queries run one after another inside the coroutine, and the views are set
            // only after all three return. A recycled row cancels its previous monitor's queries.
            bindJob?.cancel()
            bindJob = lifecycleScope.launch {
                val lastCheck = db.checkResultDao().getLastCheck(monitor.id)
                val totalCount = db.checkResultDao().getTotalCount(monitor.id)
                val upCount = db.checkResultDao().getUpCount(monitor.id)

                if (lastCheck != null) {
                    val statusIcon = if (lastCheck.isUp) R.drawable.ic_status_up else R.drawable.ic_status_down
                    binding.imgStatus.setImageResource(statusIcon)
                    binding.textResponseTime.text = binding.root.context.getString(R.string.ms_format, lastCheck.responseTimeMs)
                    val relativeTime = DateUtils.getRelativeTimeSpanString(
                        lastCheck.checkedAt,
                        System.currentTimeMillis(),
                        DateUtils.MINUTE_IN_MILLIS
                    )
                    binding.textLastCheck.text = binding.root.context.getString(R.string.last_checked) + " " + relativeTime
                } else {
                    // No check result is stored yet for this monitor.
                    binding.imgStatus.setImageResource(R.drawable.ic_status_unknown)
                    binding.textResponseTime.text = "--"
                    binding.textLastCheck.text = binding.root.context.getString(R.string.checking)
                }

                if (totalCount > 0) {
                    // The zero check guards the division; for example, 9 up out of 12 checks gives
                    // 75.0, which uptime_format then formats.
                    val uptime = (upCount.toDouble() / totalCount) * 100
                    binding.textUptime.text = binding.root.context.getString(R.string.uptime_format, uptime)
                } else {
                    binding.textUptime.text = "--"
                }
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<Monitor>() {
        /**
         * Rows match by id; a matched item whose contents differ is rebound, which runs the
         * queries again.
         */
        override fun areItemsTheSame(oldItem: Monitor, newItem: Monitor) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Monitor, newItem: Monitor) = oldItem == newItem
    }
}
