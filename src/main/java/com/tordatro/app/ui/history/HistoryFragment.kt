/*
 * Shows the checks returned by getAllRecentChecks. onViewCreated builds a HistoryAdapter from the
 * app's database and the view lifecycle's scope, then collects the checks flow. Each list it
 * receives is submitted to the adapter and decides whether the empty text is shown. onDestroyView
 * clears the binding.
 */
package com.tordatro.app.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.tordatro.app.TordaTroApp
import com.tordatro.app.databinding.FragmentHistoryBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HistoryFragment : Fragment() {

    private var _binding: FragmentHistoryBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView. Outside that window the !! throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val db = (requireActivity().application as TordaTroApp).database
        // The view lifecycle's scope is used rather than the fragment's, so the adapter's name
        // lookups are cancelled together with the view.
        val adapter = HistoryAdapter(db, viewLifecycleOwner.lifecycleScope)
        binding.recyclerHistory.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerHistory.adapter = adapter

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels handling of a list as soon as a newer one arrives. The
            // collection runs in the view scope, so it ends with the view before _binding is
            // cleared.
            db.checkResultDao().getAllRecentChecks().collectLatest { checks ->
                adapter.submitList(checks)
                binding.textEmpty.visibility = if (checks.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
