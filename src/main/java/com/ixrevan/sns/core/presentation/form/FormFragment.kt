/*
 * Displays one page of a server-driven form inside a parent fragment that implements FormHost. On
 * view creation it asks the parent for a FormViewModel and builds a FormAdapter. The adapter's
 * values come from FieldValueResolver and its row callbacks go through FormFieldListener. The
 * fragment then collects the model's form state into a FormStateCollector built with the saved
 * bundle. Row changes reach the model through actions(), and isSilent mutes them while a page is
 * being bound. The focused field and the scroll position are written to the saved state.
 */
package com.ixrevan.sns.core.presentation.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.form.viewadapter.FormAdapter
import com.ixrevan.sns.core.presentation.form.viewadapter.ListenerDelegate
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.core.common.json
import com.ixrevan.sns.internal.core.presentation.form.FieldId
import com.ixrevan.sns.internal.core.presentation.form.FormDataSource
import com.ixrevan.sns.internal.core.presentation.form.FormHost
import com.ixrevan.sns.internal.core.presentation.form.FormListener
import com.ixrevan.sns.internal.core.presentation.form.FormSection
import com.ixrevan.sns.internal.core.presentation.form.FormViewModel
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel
import kotlinx.coroutines.launch

/**
 * A server-driven form shown as a child of a [FormHost] fragment: the host's model gives the
 * pages (the current one is shown, one row a field) and keeps the values; what is typed or chosen
 * goes back to the model as a [FormListener].
 */
class FormFragment : Fragment() {

    /**
     * Null until onViewCreated finds a FormHost parent, and stays null otherwise.
     */
    private var viewModel: FormViewModel? = null

    /** Where the rows read their values: the model's data source. */
    @JvmField
    val dataSourceLazy: Lazy<FormDataSource> = lazy { requireNotNull(viewModel).getDataSource() }

    /** While set, changes reported by the rows are dropped (the form is being filled). */
    var isSilent = false

    /** The field holding the focus, kept over recreation. */
    var focusedFieldId: FieldId? = null

    /** Told of the files picked for a field; set while a picker is open. */
    var observer: FilePickObserver? = null

    /**
     * adapter is cleared with the view; fields holds the current page's items for lookups by id.
     */
    private var adapter: FormAdapter? = null
    private var fields: List<BaseFieldModel> = emptyList()

    /**
     * Ends in "null" when no client tag argument is set.
     */
    fun logTag() = "SNSFormFragment:" + arguments?.getString(ARG_CLIENT_TAG)

    /** The model's callbacks, when the model takes them. */
    fun actions(): FormListener? = viewModel as? FormListener

    /**
     * Null while there is no view.
     */
    fun recyclerView(): RecyclerView? = view?.findViewById(R.id.sns_form_list)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { id = R.id.sns_title })
            addView(TextView(context).apply { id = R.id.sns_subtitle })
            // The ids set here are the ones applyFields and recyclerView look up.
            addView(RecyclerView(context).apply {
                id = R.id.sns_form_list
                layoutManager = LinearLayoutManager(context)
            })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns early, leaving the model, adapter and state collection unset, when the parent is
        // not a FormHost or gives no model.
        val model = (parentFragment as? FormHost)?.createFormViewModel() ?: return
        viewModel = model
        // The adapter is attached before state collection starts, since applyFields feeds it.
        adapter = FormAdapter(FieldValueResolver(this)).also {
            it.bindingInProgress = ListenerDelegate(FormFieldListener(this))
            recyclerView()?.adapter = it
        }
        val collector = FormStateCollector(this, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view lifecycle scope, so updates stop when the view is destroyed.
            model.getFormState().collect { collector.handleFormStateUpdated(it) }
        }
    }

    /** Restores the focused field saved with the form. */
    fun applyState(data: Map<String, String?>?, savedState: Bundle?) {
        // data is not read here. Only the focused field is decoded, from the JSON
        // onSaveInstanceState wrote, and a malformed string makes decodeFromString throw.
        savedState?.getString(KEY_FOCUSED)?.let { focusedFieldId = AppInfo.json.decodeFromString(FieldId.serializer(), it) }
    }

    /** Shows page [currentPage] of [pages]; rows whose contents are unchanged keep their views. */
    fun applyFields(pages: List<FormSection>, currentPage: Int) {
        // Does nothing when there is no view.
        val view = view ?: return
        // An out-of-range page gives null, which hides both headers and empties the list.
        val page = pages.getOrNull(currentPage)
        view.findViewById<TextView>(R.id.sns_title)?.apply {
            text = page?.title
            visibility = if (page?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(R.id.sns_subtitle)?.apply {
            text = page?.description
            visibility = if (page?.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // Raised around setItems, so values the rows report while being bound are not sent to the
        // model as edits.
        isSilent = true
        fields = page?.items.orEmpty()
        adapter?.setItems(fields)
        isSilent = false
    }

    /** Tells the model a value changed, so it can update the form. */
    fun refreshForm() {
        // Does nothing when the model is not a FormListener.
        actions()?.onFormUpdated()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Encoded with the same serializer applyState decodes.
        focusedFieldId?.let { outState.putString(KEY_FOCUSED, AppInfo.json.encodeToString(FieldId.serializer(), it)) }
        recyclerView()?.layoutManager?.onSaveInstanceState()?.let { outState.putParcelable("SCROLL_STATE", it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the adapter is cleared; viewModel and fields stay set.
        adapter = null
    }

    /** Told of the files picked for the field encoded in [fieldId] (JSON of a [FieldId]). */
    interface FilePickObserver : LifecycleObserver {
        val observedView: View?
        fun onFilePicked(fieldId: String)
    }

    companion object {
        private const val ARG_CLIENT_TAG = "client_tag"
        private const val KEY_FOCUSED = "FOCUSED_FIELD"

        /** A form for the host tagged [clientTag], on the step [idDocSetType]. */
        @JvmStatic
        fun newInstance(clientTag: String, idDocSetType: String): FormFragment = FormFragmentFactory.newInstance(clientTag, idDocSetType)

        /** The value of the shown field [fieldId]; null when it is not on the page. */
        @JvmStatic
        fun resolveValue(fragment: FormFragment, fieldId: String): String? =
            fragment.field(fieldId)?.let { FieldValueResolver(fragment).getDisplayValue(it) }

        /** The values of the shown multi-value field [fieldId]. */
        @JvmStatic
        fun resolveValues(fragment: FormFragment, fieldId: String): List<String>? =
            fragment.field(fieldId)?.let { FieldValueResolver(fragment).getDisplayValues(it) }
    }

    /**
     * Searches only the current page, so ids on other pages give null.
     */
    private fun field(fieldId: String) = fields.firstOrNull { it.descriptor.id == fieldId }
}
