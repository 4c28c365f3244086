/*
 * The fragment feeds lists through submitList, and diffing uses the detail screen's DiffCallback.
 * Each ViewHolder wraps one item_history row and fills its check views through a
 * CheckResultAdapter ViewHolder built on the same root. The monitor name comes from an
 * asynchronous database lookup launched on the given lifecycle scope.
 */
package com.tordatro.app.ui.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tordatro.app.data.database.AppDatabase
import com.tordatro.app.data.model.CheckResult
import com.tordatro.app.databinding.ItemCheckResultBinding
import com.tordatro.app.databinding.ItemHistoryBinding
import com.tordatro.app.ui.detail.CheckResultAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Lists the checks of all monitors. Each row shows its check as the detail screen does, under the
 * name of its monitor, which each bind reads from the database.
 */
class HistoryAdapter(
    private val db: AppDatabase,
    private val lifecycleScope: LifecycleCoroutineScope
) : ListAdapter<CheckResult, HistoryAdapter.ViewHolder>(CheckResultAdapter.DiffCallback()) {

    /**
     * Used here only to create CheckResultAdapter's inner ViewHolder class, which needs an outer
     * instance. One instance is shared by every row.
     */
    private val checkResultAdapter = CheckResultAdapter()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(val binding: ItemHistoryBinding) : RecyclerView.ViewHolder(binding.root) {
        // item_history includes item_check_result, so the detail screen's row binds those views.
        private val checkRow = checkResultAdapter.ViewHolder(ItemCheckResultBinding.bind(binding.root))
        private var nameJob: Job? = null

        fun bind(result: CheckResult) {
            checkRow.bind(result)
            // A recycled holder cancels its previous lookup first, so a slow query for the old
            // row's monitor cannot overwrite the name of the new one.
            nameJob?.cancel()
            nameJob = lifecycleScope.launch {
                // When no monitor is found, the text is set to null, which clears the name.
                binding.textMonitorName.text = db.monitorDao().getMonitorById(result.monitorId)?.name
            }
        }
    }
}
