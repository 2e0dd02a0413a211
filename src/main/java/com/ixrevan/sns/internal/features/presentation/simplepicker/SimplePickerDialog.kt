package com.ixrevan.sns.internal.features.presentation.simplepicker

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrevan.sns.R
import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.features.presentation.common.BasePickerMultiselectDialog

/**
 * Single-select picker dialog. Its items are read from the [ARG_ITEMS] argument and the picked
 * item is passed to [selectionHandler].
 */
internal class SimplePickerDialog : BasePickerMultiselectDialog() {
    companion object {
        /** Argument key holding the picker items. */
        private const val ARG_ITEMS = "extra_items"

        /**
         * Dismisses after notifying, so each dialog delivers at most one pick through its handler.
         */
        private fun onItemPicked(dialog: SimplePickerDialog, item: SimplePickerItem) {
            dialog.selectionHandler?.onItemSelected(item)
            dialog.dismiss()
        }

        /**
         * Closing only dismisses; the handler is not called, so callers see just
         * onDismissCallback.
         */
        private fun onCloseClicked(dialog: SimplePickerDialog, v: View) {
            dialog.dismiss()
        }

        /** A picker of [items]. */
        fun newInstance(items: List<SimplePickerItem>) = SimplePickerDialog().apply {
            arguments = Bundle().apply { putParcelableArray(ARG_ITEMS, items.toTypedArray()) }
        }
    }

    /** The caller's single-select handler; called with the picked item on click. */
    var selectionHandler: SimplePickerEntry? = null

    /** Invoked when the dialog is cancelled or dismissed. */
    var onDismissCallback: (() -> Unit)? = null

    /**
     * Both cancel and dismiss invoke the callback, so a cancel that also dismisses can run it
     * twice.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onDismissCallback?.invoke()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    /**
     * The handler lives only in memory and is not saved in the bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored dialog has lost its handler and can't deliver a result, so dismiss it.
        if (savedInstanceState != null && selectionHandler == null) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a binding there are no views to set up.
        val b = binding ?: return

        b.toolbar.also { toolbar ->
            val context = requireContext()
            // A custom icon from the app's icon handler wins; the bundled close drawable is only
            // the fallback.
            val icon = AppInfo.iconHandler
                .onResolveIcon(context, SNSIconHandler.SNSCommonIcons.CLOSE.imageName)
                ?: ResourcesCompat.getDrawable(context.resources, R.drawable.sns_ic_close, context.theme)
            toolbar.setCloseButtonDrawable(icon)
            toolbar.setOnCloseButtonClickListener { onCloseClicked(this, it) }
        }
        b.inputLayout.also(::applySearchFieldStyle)

        // Entries that aren't SimplePickerItem are dropped, and a missing argument gives an empty
        // list.
        @Suppress("DEPRECATION") val items = requireArguments().getParcelableArray(ARG_ITEMS)?.mapNotNull { it as? SimplePickerItem }.orEmpty()
        val adapter = SimplePickerAdapter(items) { onItemPicked(this, it as SimplePickerItem) }
        // The watcher filters this same adapter, so search and clicks work on one item list.
        b.inputLayout.editText?.addTextChangedListener(SearchTextWatcher(adapter, b.inputLayout))

        b.recyclerView.also { recycler ->
            recycler.layoutManager = LinearLayoutManager(requireContext())
            applyListSeparatorStyle(recycler)
            recycler.adapter = adapter
        }

        // Items come from arguments, not a load, so the progress indicator is hidden at once.
        b.progress.visibility = View.GONE
    }

}
