/*
 * Shows a searchable list of countries in a dialog and reports choices through a presenter picked
 * by selection mode. The factory puts the items, the preselection, the sort flag and the mode in
 * arguments, but keeps the listener only as a field. onCreate builds the presenter. onViewCreated
 * then uses that presenter to set up the adapter, handle confirm and label the primary button, so
 * onCreate must run first. Cancel and dismiss both tell whichever listener is set.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrevan.sns.R
import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import com.ixrevan.sns.internal.core.analytics.AnalyticsEventBuilder
import com.ixrevan.sns.internal.core.analytics.NavigationAction
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.core.common.observe
import com.ixrevan.sns.internal.features.presentation.common.BasePickerMultiselectDialog
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import unnamed.Unreachable

internal class CountryPickerDialog : BasePickerMultiselectDialog() {

    /**
     * Each constant is parcelled as its name and read back through valueOf.
     */
    enum class SelectionMode : Parcelable {
        SINGLE, MULTI;

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SelectionMode> {
            override fun createFromParcel(parcel: Parcel?): SelectionMode {
                // A null parcel falls back to the first constant, SINGLE. A name that matches no
                // constant makes valueOf throw.
                val name = parcel?.readString() ?: values().first().name
                return valueOf(name)
            }

            override fun newArray(size: Int): Array<SelectionMode?> {
                return arrayOfNulls(size)
            }
        }
    }

    private var multiSelectionListener: MultiSelectionListener? = null

    /**
     * newInstance assigns this, and it is not saved in arguments. After the system recreates the
     * fragment, it is null.
     */
    private var singleSelectionListener: SelectionListener? = null

    /**
     * onCreate creates this, and onViewCreated dereferences it with !!. It must be set before the
     * view exists.
     */
    private var presenter: PickerPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored dialog with no listener has nobody to report to. It closes itself and skips
        // building the presenter.
        if(savedInstanceState != null && singleSelectionListener == null && multiSelectionListener == null) {
            dismiss()
            return
        }

        val selectionMode = requireArguments().getParcelable<SelectionMode>(EXTRA_SELECTION_MODE)
        // SINGLE and MULTI each get their own presenter. Any other value, including a missing
        // argument, goes to the else branch.
        this.presenter = when (selectionMode) {
            SelectionMode.SINGLE -> SingleSelectPresenter(this, singleSelectionListener)
            SelectionMode.MULTI -> MultiSelectPresenter(this, multiSelectionListener)
            else -> {
                Unreachable.fail()
                return
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When binding is null, no view setup happens.
        val binding = binding ?: return

        with(binding.toolbar) {
            // The close icon comes from the app's icon handler. If the handler returns null, the
            // bundled close drawable is used.
            setCloseButtonDrawable(
                AppInfo.iconHandler.onResolveIcon(requireContext(), SNSIconHandler.SNSCommonIcons.CLOSE.imageName)
                    ?: requireContext().resources.getDrawable(R.drawable.sns_ic_close, requireContext().theme)
            )
            setOnCloseButtonClickListener { dismiss() }
        }

        applySearchFieldStyle(binding.inputLayout)

        // The initial selection holds only preselected items equal, by code and name, to an item
        // in the full list. For example, items [DE, FR] with preselection [FR, IT] give {FR}.
        val preselectedItems = requireArguments().getParcelableArray(EXTRA_PRESELECTED_ITEMS)?.filterIsInstance<CountryItem>().orEmpty()
        val allItems = requireArguments().getParcelableArray(EXTRA_ITEMS)?.filterIsInstance<CountryItem>().orEmpty()
        val selectionCapable = preselectedItems.intersect(allItems.toSet())
        val list = requireArguments().getParcelableArray(EXTRA_ITEMS)?.filterIsInstance<CountryItem>().orEmpty()
        // Sorting is on when the argument is absent.
        val hasSort = requireArguments().getBoolean(EXTRA_SORT, true)

        val selection = selectionCapable
        val adapterState = CountryListAdapter(list, selection, hasSort, presenter!!.getConfig().showCheckboxes)
        presenter!!.toggleItem(adapterState)

        // Each change to the search field goes to a watcher that holds this adapter and the input
        // layout.
        binding.inputLayout.editText?.addTextChangedListener(SearchTextWatcher(adapterState, binding.inputLayout))

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            applyListSeparatorStyle(this)
            this.adapter = adapterState
        }

        with(binding.primaryButton) {
            setOnClickListener { presenter!!.confirm() }
            // The button text follows the presenter's selection flow. It is collected in the view
            // lifecycle's scope, so it stops when the view is destroyed.
            presenter!!.observeSelection().observe(viewLifecycleOwner.lifecycleScope) {
                text = it
            }
        }

        // Tags the analytics event with the id doc set type of the last BaseFragmentCompanion in
        // the parent manager. TYPE_UNKNOWN is used when there is none or its value is null.
        val topLevelIdDocSetType = parentFragmentManager.fragments.lastOrNull {
            it is BaseFragmentCompanion
        }.let { it as? BaseFragmentCompanion }?.idDocSetType ?: "TYPE_UNKNOWN"

        AnalyticsEventBuilder()
            .screen(Screen.CountriesScreen, topLevelIdDocSetType, null)
            .addAction(NavigationAction.Opened)
            .payload(emptyMap())
            .log(false)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Whichever listener is set hears about the close. The other one is null and skipped.
        multiSelectionListener?.onDismiss()
        singleSelectionListener?.onDismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        multiSelectionListener?.onDismiss()
        singleSelectionListener?.onDismiss()
    }

    companion object Companion {

        /**
         * Argument keys. newInstance writes them, and onCreate and onViewCreated read them back.
         */
        private const val EXTRA_PRESELECTED_ITEMS = "extra_preselected_items"
        private const val EXTRA_ITEMS = "extra_items"
        private const val EXTRA_SORT = "extra_sort"
        private const val EXTRA_SELECTION_MODE = "extra_selection_mode"

        /** A picker of one of [items], sorted by name when [sort], that reports to [listener]. */
        fun newInstance(items: List<CountryItem>, preselectedItems: List<CountryItem>, sort: Boolean, listener: SelectionListener) =
            CountryPickerDialog().apply {
                singleSelectionListener = listener
                // Everything except the listener goes into arguments, so it survives recreation.
                arguments = Bundle().apply {
                    putParcelableArray(EXTRA_ITEMS, items.toTypedArray())
                    putParcelableArray(EXTRA_PRESELECTED_ITEMS, preselectedItems.toTypedArray())
                    putBoolean(EXTRA_SORT, sort)
                    putParcelable(EXTRA_SELECTION_MODE, SelectionMode.SINGLE)
                }
            }
    }
}
