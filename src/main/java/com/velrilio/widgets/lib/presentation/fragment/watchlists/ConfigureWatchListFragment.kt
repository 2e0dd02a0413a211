/*
 * Builds the watch-list section of a widget configuration screen. It swaps the select panel's
 * content for a watch-list layout and then, while the fragment is started, rebuilds a radio group
 * each time the view model emits watch lists. First-screen entries become radio buttons if
 * selectable, which push the choice to the view model and log a settings interaction, or plain
 * labels otherwise. A trailing button opens SelectWatchListFragment with the full list, and that
 * screen's choice returns through the "SelectedWatchListRequest" result listener, which sets the
 * watch list by id.
 */
package com.velrilio.widgets.lib.presentation.fragment.watchlists

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.velrilio.widgets.lib.R
import com.velrilio.widgets.lib.domain.model.tracking.ConfigureElement
import com.velrilio.widgets.lib.presentation.fragment.configure.BaseConfigureFragment
import com.velrilio.widgets.lib.presentation.fragment.search.SelectWatchListFragment
import com.velrilio.widgets.lib.presentation.fragment.search.WatchListSelectBundle
import com.velrilio.widgets.lib.utils.fromDp2Px
import com.velrilio.widgets.lib.utils.translate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.getViewModel

internal class ConfigureWatchListFragment : BaseConfigureFragment<ConfigureWatchListViewModel>() {

    override val viewModel: ConfigureWatchListViewModel
        get() = getViewModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so the listener exists before the selection screen can deliver a
        // result. A result without "selectedId" changes nothing but is still cleared.
        setFragmentResultListener("SelectedWatchListRequest") { _, bundle ->
            bundle.getString("selectedId")?.let { selectedId ->
                viewModel.setWatchListById(selectedId)
            }
            clearFragmentResult("SelectedWatchListRequest")
        }
    }

    override fun initView(context: Context) {
        super.initView(context)

        binding?.configuratorSelectPanel?.let { frameLayout ->
            val inflater = LayoutInflater.from(context)
            // Drops whatever the base class put in the panel, so the inflated watch-list layout
            // (attached directly because attachToRoot is true) is its only content.
            frameLayout.removeAllViews()
            inflater.inflate(
                R.layout.configure_panel_watchlist,
                frameLayout,
                true
            )
        }
    }

    override fun initObservers() {
        super.initObservers()
        lifecycleScope.launch(Dispatchers.Main) {
            // Collection stops below STARTED and restarts on return, so the group is rebuilt from
            // the flow after each restart.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.flowWatchLists.collect { watchLists ->
                    binding?.root?.let { root ->
                        val watchListsBundle = watchLists.translate(root.context)
                        val linearLayout =
                            root.findViewById<RadioGroup>(R.id.configurator_radio_watchlist)!!
                        // Each emission is a full rebuild; without clearing, views from earlier
                        // emissions would accumulate. For an empty list the group stays empty and
                        // no More button is added.
                        linearLayout.removeAllViews()

                        if (watchLists.isNotEmpty()) {
                            watchListsBundle
                                .filter { it.visibleOnFirstScreen }
                                .forEach { watchlist ->
                                    setupRadioButton(linearLayout, watchlist)
                                }
                            // The More button gets the whole translated list, not only the
                            // first-screen entries, so the selection screen can offer every watch
                            // list.
                            setupMoreButton(linearLayout, watchListsBundle)
                        }
                    }
                }
            }
        }
    }

    internal fun setupMoreButton(
        layout: LinearLayout,
        watchLists: List<WatchListConfigureBundle>
    ) {
        val moreButton = Button(
            ContextThemeWrapper(layout.context, R.style.MoreWatchListsTextStyle),
            null,
            R.style.MoreWatchListsTextStyle
        ).apply {
            text = layout.context.getString(R.string.screen_configure_watchlist_select)

            // Fixed 36 dp height converted to pixels; width wraps the text.
            val buttonHeight = 36.fromDp2Px(layout.context)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                buttonHeight
            )
            layout.addView(this, layoutParams)

            setOnClickListener {
                // Adds the selection fragment on top and puts it on the back stack, so Back
                // returns to this screen. "selectedId" is null when no entry is marked selected;
                // each entry's level and selectable flag are passed along.
                parentFragmentManager.commit {
                    setReorderingAllowed(true)
                    addToBackStack(null)
                    add(R.id.fragment_container_view, SelectWatchListFragment::class.java, Bundle().apply {
                        putString("selectedId", watchLists.find { it.selection }?.watchList?.id)
                        putParcelableArrayList(
                            "watchlist",
                            ArrayList(watchLists.map { WatchListSelectBundle(it.watchList, it.level, it.selectable) })
                        )
                    }, null)
                }
            }
        }
    }

    internal fun setupRadioButton(
        linearLayout: RadioGroup,
        watchlist: WatchListConfigureBundle
    ) {
        // Only selectable entries can be checked; the rest render as labels with no click
        // handling.
        if (watchlist.selectable) {
            val radioButton = RadioButton(
                ContextThemeWrapper(linearLayout.context, R.style.CustomRadioButtonStyle),
                null,
                R.style.CustomRadioButtonStyle
            ).apply {
                // A generated id lets the RadioGroup track the checked button and keep only one
                // checked; the tag carries the bundle back to the click listener.
                id = View.generateViewId()
                tag = watchlist
                text = watchlist.watchList.path
                isChecked = watchlist.selection

                setOnClickListener { view ->
                    if (view is RadioButton && view.isChecked) {
                        viewModel.setWatchList(view.tag as WatchListConfigureBundle)
                        viewModel.trackSettingsInteraction(ConfigureElement.WATCHLIST)
                    }
                }
            }
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            linearLayout.addView(radioButton, layoutParams)
        } else {
            val textView = TextView(linearLayout.context).apply {
                text = watchlist.watchList.path
            }
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            linearLayout.addView(textView, layoutParams)
        }
    }


}
