/*
 * Shows a searchable list of watch lists and returns the one the user picks to the calling
 * fragment. The watch lists and the preselected id come from the fragment's arguments; the lists
 * are handed to the view model, while the preselected id goes to the adapter. The view model's
 * flow feeds the adapter, and search text typed into the SearchView is forwarded back to the view
 * model. Picking a row posts a fragment result carrying the chosen id, then pops this screen.
 */
package com.velrilio.widgets.lib.presentation.fragment.search

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.R
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.velrilio.widgets.lib.databinding.FragmentSelectWatchlistBinding
import com.velrilio.widgets.lib.presentation.adapters.WatchListsAdapter
import com.velrilio.widgets.lib.presentation.fragment.base.BaseFragment
import com.velrilio.widgets.lib.utils.argumentDelegate
import com.velrilio.widgets.lib.utils.argumentWatchListsDelegate
import com.velrilio.widgets.lib.utils.navigateUp
import com.velrilio.widgets.lib.utils.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class SelectWatchListFragment : BaseFragment<FragmentSelectWatchlistBinding, SelectWatchListViewModel>() {
    private val watchlist: List<WatchListSelectBundle>? by argumentWatchListsDelegate()
    private val selectedId: String? by argumentDelegate()
    /**
     * Assigned in initView; the collector in initObservers uses it, so it must be set first or a
     * lateinit access error is thrown.
     */
    lateinit var adapter: WatchListsAdapter


    companion object {
        /**
         * Request key that the caller listens on; the result bundle holds the picked id under
         * KEY_SELECTED_WATCHLIST_ID.
         */
        const val SELECTED_WATCHLIST_REQUEST = "SelectedWatchListRequest"
        const val KEY_WATCH_LISTS = "watchlist"
        const val KEY_SELECTED_WATCHLIST_ID = "selectedId"
    }

    override fun getViewBinding(): FragmentSelectWatchlistBinding {
        return FragmentSelectWatchlistBinding.inflate(layoutInflater)
    }

    /**
     * Koin creates the view model lazily and passes the argument watch lists, possibly null, as
     * its constructor parameter.
     */
    override val viewModel: SelectWatchListViewModel by viewModel {
        parametersOf(this.watchlist)
    }

    fun onItemSelected(selected: String) {
        // The result is set before navigating up so the listening fragment receives it when it
        // resumes.
        setFragmentResult(SELECTED_WATCHLIST_REQUEST, Bundle().apply { putString(KEY_SELECTED_WATCHLIST_ID, selected) })
        parentFragmentManager.navigateUp()
    }

    override fun initView(context: Context) {
        // A missing preselected id becomes an empty string because the adapter takes a non-null
        // value.
        adapter = WatchListsAdapter(selectedId.orEmpty(), ::onItemSelected)
        binding?.recyclerView?.adapter = adapter
        binding?.arrowBack?.setOnClickListener {
            parentFragmentManager.navigateUp()
        }
        setupSearch()
    }

    override fun initObservers() {
        super.initObservers()
        lifecycleScope.launch(Dispatchers.Main) {
            // Collection restarts on each STARTED and stops at STOPPED; an empty emission shows
            // the no-match view.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.flowWatchLists.collect {
                    adapter.submitList(it)
                    binding?.noMatchFound?.show(it.isEmpty())
                }
            }
        }
    }

    private fun setupSearch() {
        binding?.searchView?.let { searchView ->
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    // Returning false leaves submit handling to the SearchView itself.
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // These are appcompat's internal child views of the SearchView, looked up by
                    // id on every change.
                    val searchIcon: ImageView = searchView.findViewById(R.id.search_mag_icon)!!
                    val textSearch: TextView =  searchView.findViewById(R.id.search_src_text)!!
                    // Typing "a" switches to the query styling; deleting back to "" restores the
                    // default icon, background and brand text colour.
                    if (newText.isNotEmpty()){
                        searchIcon.setImageResource(com.velrilio.widgets.lib.R.drawable.ic_search_lens_query)
                        searchView.setBackgroundResource(com.velrilio.widgets.lib.R.drawable.background_search_query)
                        textSearch.setTextColor(searchView.context.getColor(com.velrilio.widgets.lib.R.color.search_view_text_query_color))
                    } else {
                        searchIcon.setImageResource(com.velrilio.widgets.lib.R.drawable.ic_search_lens)
                        searchView.setBackgroundResource(com.velrilio.widgets.lib.R.drawable.background_search)
                        textSearch.setTextColor(searchView.context.getColor(com.velrilio.widgets.lib.R.color.capital_brand_color))
                    }
                    // Every change, including clearing to empty, is sent to the view model.
                    viewModel.search(newText)
                    return true
                }})
        }
    }
}
