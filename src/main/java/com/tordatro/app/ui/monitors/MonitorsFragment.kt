/*
 * Hosts the monitor list: it creates the adapter with the app database and the view's lifecycle
 * scope, then collects the monitor flow and submits each emitted list. The empty text is shown
 * when a list has no items. Tapping a row asks MainActivity to open the detail screen for that
 * monitor's id.
 */
package com.tordatro.app.ui.monitors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.tordatro.app.TordaTroApp
import com.tordatro.app.databinding.FragmentMonitorsBinding
import com.tordatro.app.ui.MainActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MonitorsFragment : Fragment() {

    private var _binding: FragmentMonitorsBinding? = null
    /**
     * Throws if used after onDestroyView has cleared the binding.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: MonitorAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMonitorsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val db = (requireActivity().application as TordaTroApp).database

        adapter = MonitorAdapter(
            db = db,
            lifecycleScope = viewLifecycleOwner.lifecycleScope,
            onClick = { monitor ->
                (requireActivity() as MainActivity).navigateToDetail(monitor.id)
            }
        )

        binding.recyclerMonitors.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerMonitors.adapter = adapter

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels an unfinished block when a newer list arrives.
            db.monitorDao().getAllMonitors().collectLatest { monitors ->
                adapter.submitList(monitors)
                binding.textEmpty.visibility = if (monitors.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
