/*
 * Renders each check result as a row with an up/down icon, the check time, the status code or
 * "ERR", and the response time. ListAdapter diffs every submitted list against the previous one
 * using DiffCallback. Rows are matched by id, and a row is redrawn only when its item is not equal
 * to the old one. Every ViewHolder is an inner class, so all of them share the adapter's single
 * date formatter.
 */
package com.tordatro.app.ui.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tordatro.app.R
import com.tordatro.app.data.model.CheckResult
import com.tordatro.app.databinding.ItemCheckResultBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CheckResultAdapter : ListAdapter<CheckResult, CheckResultAdapter.ViewHolder>(DiffCallback()) {

    /**
     * One formatter for all rows, in the device locale, with a 24-hour clock and seconds.
     */
    private val dateFormat = SimpleDateFormat("MMM d, HH:mm:ss", Locale.getDefault())

    inner class ViewHolder(val binding: ItemCheckResultBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(result: CheckResult) {
            binding.imgStatus.setImageResource(
                if (result.isUp) R.drawable.ic_status_up else R.drawable.ic_status_down
            )
            // checkedAt is taken as epoch milliseconds, since Date(Long) expects milliseconds.
            binding.textTime.text = dateFormat.format(Date(result.checkedAt))

            // An error takes precedence over the status code: any result with an error shows a red
            // "ERR", whatever isUp says.
            if (result.error != null) {
                binding.textStatusCode.text = "ERR"
                binding.textStatusCode.setTextColor(binding.root.context.getColor(R.color.red))
            } else {
                binding.textStatusCode.text = result.statusCode.toString()
                // The colour follows isUp, not the code's value, so a 200 marked down still shows
                // red.
                binding.textStatusCode.setTextColor(
                    binding.root.context.getColor(
                        if (result.isUp) R.color.green else R.color.red
                    )
                )
            }

            // A zero or negative response time shows "--" instead of a formatted "0" reading.
            binding.textResponseTime.text = if (result.responseTimeMs > 0) {
                binding.root.context.getString(R.string.ms_format, result.responseTimeMs)
            } else {
                "--"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCheckResultBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class DiffCallback : DiffUtil.ItemCallback<CheckResult>() {
        override fun areItemsTheSame(oldItem: CheckResult, newItem: CheckResult): Boolean {
            // Matching by id lets a changed result update its existing row instead of being
            // treated as a removal plus an insert.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: CheckResult, newItem: CheckResult): Boolean {
            return oldItem == newItem
        }
    }
}
