/*
 * Runs the chooser of issuing country and document type for one step, keyed by flowKey. The picked
 * country lives in selectedCountryState, and documentsState follows it through a collector.
 * idDocuments and ekycDocuments are both derived from that one shared state, so a country change
 * reloads both lists together. The chosen option lives in selectedItem and is set in selectItem,
 * which also runs the selection handler. onPrepare starts the country-list and selection
 * collectors, and buildViewStateFlow combines the picker dialog, title, country field, option list
 * and footer into one ViewState that is rebuilt whenever any of them emits; user actions arrive
 * through intent.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo

import android.os.Bundle
import android.text.Spanned
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.data.listener.SNSEvent
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.ResultEvent
import com.ixrevan.sns.core.presentation.base.ScreenContent
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.core.analytics.ScreenAnalytics
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.features.data.model.common.CapturedImage
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import com.ixrevan.sns.internal.features.data.repository.extensions.DependencyHolder
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase
import com.ixrevan.sns.internal.features.domain.CountriesUseCase
import com.ixrevan.sns.internal.features.domain.CountryDocumentsResult
import com.ixrevan.sns.internal.features.domain.ekyc.SourceFilter
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The country was picked on the country picker. */
internal class CountrySelected(val countryItem: CountryItem) : ScreenContent

/** The country picker closed without a country. */
internal object CountryPickerDismissed : ScreenContent

/** The issuing country's field was tapped: the country picker shows. */
internal object CountryPickerRequested : ScreenContent

/** A document type (or eKYC source) was picked among the step's options. */
internal class DocumentOptionSelected(val item: SelectableItem) : ScreenContent

/** The continue button: the step goes on with the selected country and option. */
internal object ContinueClicked : ScreenContent

/** The chooser's lists are not loaded yet. */
internal object EmptyChooser : PhotoListenerMarker

/**
 * A document step's chooser of the issuing country and document type: the countries come from the
 * flow's config, each country's documents from [CountriesUseCase]; the continue button finishes
 * with the selected country and type.
 */
internal class PhotoViewModel(
    val flowKey: String,
    val selectedCountryCode: String?,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    val dependencies: DependencyHolder,
    val commonDataUseCase: CommonDataUseCase,
    val countriesUseCase: CountriesUseCase,
) : BaseViewModel(commonRepository, dynamicRepository) {

    companion object {
        /** A chooser of one option selects it. */
        const val SINGLE_ITEM_POSITION = 0
    }

    val stringHolder: String get() = flowKey

    /** Whether the country picker shows. */
    val flagState = MutableStateFlow(false)
    /**
     * The picked country, null until one is picked; documentsState and the collector started in
     * onPrepare both follow it, and countryPickerSource exposes it read-only.
     */
    val selectedCountryState = MutableStateFlow<CountryItem?>(null)
    val countryPickerSource: Flow<CountryItem?> get() = selectedCountryState
    /**
     * The option currently chosen; footerSource exposes it, and onPrepare hands this same flow to
     * SelectionFlowCollector.
     */
    val selectedItem = MutableStateFlow<SelectableItem?>(null)
    val footerSource: Flow<SelectableItem?> get() = selectedItem

    /** The picked country's documents; a new country clears the selected option. */
    val documentsState: StateFlow<CountryDocumentsResult?> = flow { selectedCountryState.collect(DocumentMappingCollector(this, this@PhotoViewModel)) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * A list with exactly one option gets that option selected automatically, which runs the same
     * handler as a tap; a null list or a longer one leaves the selection alone.
     */
    val idDocuments: Flow<List<SelectableItem>?> = flow { documentsState.collect(DocumentFlowCollector(this, this@PhotoViewModel)) }
        .onEach { if (it != null && it.size == 1) selectItem(it[SINGLE_ITEM_POSITION]) }
    /**
     * Collects the same documentsState as idDocuments, so both lists change together when the
     * country changes.
     */
    val ekycDocuments: Flow<List<SelectableItem>?> = flow { documentsState.collect(ChooserFlowCollector(this, this@PhotoViewModel)) }

    override fun getDocumentType(): String = flowKey

    fun getTelemetryLogger() = ScreenAnalytics(Screen.CountriesScreen, flowKey)

    /** The step's string [key] (its `%s` being the step). */
    fun getString(strings: DynamicStrings, key: String): String? = strings.getString(key.format(flowKey))

    /**
     * With no strings at all this gives null, so the caller can fall back, as the title flow does
     * with an empty text.
     */
    fun resolveTitle(strings: DynamicStrings?, key: String): String? = strings?.let { getString(it, key) }

    fun getLabel(strings: DynamicStrings): String? = getString(strings, "sns_step_%s_selector_country_title")

    /** The documents of [result]'s country, each an option. */
    fun mapDocuments(result: CountryDocumentsResult, country: String): List<SelectableItem> =
        result.documents.map { type: CapturedImage ->
            SelectableItem(DocumentOptionIdentifier(country, type), getData()?.strings?.getString("sns_iddoc_type_" + type.value) ?: type.value, "sns_ic_iddoc_" + type.value.lowercase())
        }

    /** The eKYC sources that can stand for the document in [country]. */
    fun mapChooserItems(country: String): List<SelectableItem> =
        SourceFilter.filterByField(flowKey, getData()?.config?.ekycSources)?.get(country).orEmpty().mapNotNull { it.id }.map {
            // A country with no sources, or no sources config at all, gives an empty list; sources
            // with a null id were dropped just above, and an id without a localized name shows as
            // the bare id.
            SelectableItem(EkycOptionIdentifier(country, it), getData()?.strings?.getString("sns_ekyc_source_$it") ?: it, "sns_ic_ekyc")
        }

    /**
     * The option is stored first, so the footer shows it at once, and then
     * DocumentOptionSelectedHandler runs in its own coroutine; picking the same option again runs
     * the handler again.
     */
    fun selectItem(item: SelectableItem) {
        selectedItem.value = item
        viewModelScope.launch { DocumentOptionSelectedHandler(this@PhotoViewModel)(item) }
    }

    fun finishWithResult(data: Bundle) = fireEvent(ResultEvent(BaseFragmentCompanion.RESULT_OK, data))

    override suspend fun onPrepare() {
        // Gives selectedItem to SelectionFlowCollector, which receives every country the picker
        // stores.
        viewModelScope.launch { selectedCountryState.collect(SelectionFlowCollector(selectedItem)) }
        // Each entry of the loaded countries map becomes a CountryItem built from its key and
        // value; a null result gives an empty list.
        viewModelScope.launch { getDocuments().collect { countries -> CountrySelectionCoroutine(this@PhotoViewModel)(countries?.countries.orEmpty().map { CountryItem(it.key, it.value) }) } }
    }

    override fun buildViewStateFlow(dataHolder: ScreenDataHolder): Flow<ViewState> {
        buildViewStateFlow()
        // Without loaded strings a default DynamicStrings is used, so the lookups below never
        // receive null.
        val strings = dataHolder.strings ?: DynamicStrings()
        // The country list passes through only while flagState is true; when the picker is closed
        // the dialog slot is null.
        val dialogs = combine(flow { getDocuments().collect(CountryListCollector(ListMapper(this))) }, flagState) { dialog, enabled -> if (enabled) dialog else null }
        val title = flow { emit(resolveTitle(strings, "sns_step_%s_selector_title") ?: "") }
        // combine emits only after every source has emitted once, which is why the option list
        // sends EmptyChooser before its real content: the screen can render before the lists load.
        return combine(
            dialogs,
            title,
            flow { countryPickerFlow(strings, this) },
            flow<PhotoListenerMarker> { emit(EmptyChooser); selectorPromptsFlow(strings, this) },
            flow { footerFlow(strings, this) },
        ) { dialog, titleText, issuerCountry, documents, footer -> ViewState(dialog, titleText, issuerCountry, documents, footer) }
    }

    override fun intent(action: ScreenContent) {
        when (action) {
            is CountrySelected -> {
                // The picker is closed before the country is stored, and the event reports the
                // country's code with false.
                flagState.value = false
                selectedCountryState.value = action.countryItem
                AppInfo.eventHandler?.onEvent(SNSEvent.CountrySelected(action.countryItem.code, false))
            }
            CountryPickerDismissed -> flagState.value = false
            // Opening or closing the picker only flips flagState; the dialog flow in
            // buildViewStateFlow shows or hides the list from it.
            CountryPickerRequested -> flagState.value = true
            is DocumentOptionSelected -> selectItem(action.item)
            ContinueClicked -> viewModelScope.launch { FinishWithSelectionAction(this@PhotoViewModel)() }
        }
    }

    /** The line between the documents and the eKYC sources. */
    internal fun buildDocuments(
        documents: List<SelectableItem>?,
        ekycItems: List<SelectableItem>?,
        selected: SelectableItem?,
        ekycPrompt: CharSequence?,
        prompt: CharSequence?,
        promptShort: CharSequence?,
        listIsEmpty: Spanned,
        ekycSeparator: Divider,
    ): PhotoListenerMarker {
        // Either list still being null means loading is not done, so the placeholder shows instead
        // of a partial chooser.
        if (documents == null || ekycItems == null) return EmptyChooser
        // Both lists loaded but empty gives the info message in place of a chooser.
        if (documents.isEmpty() && ekycItems.isEmpty()) return Info(listIsEmpty)
        val header = ekycPrompt.takeIf { ekycItems.isNotEmpty() }?.let { SubTitle(it) }
        // The long prompt is used when eKYC sources are also listed, the short one otherwise, and
        // neither appears without documents.
        val caption = (if (ekycItems.isNotEmpty()) prompt else promptShort).takeIf { documents.isNotEmpty() }?.let { SubTitle(it) }
        // With one eKYC source and two documents the list is: eKYC prompt, the source, the
        // divider, the long prompt, both documents; with no sources it is only the short prompt
        // followed by the documents.
        val items = buildList<PhotoCallbackMarker> {
            header?.let { add(it) }
            addAll(ekycItems)
            if (documents.isNotEmpty() && ekycItems.isNotEmpty()) add(ekycSeparator)
            caption?.let { add(it) }
            addAll(documents)
        }
        return Chooser(items, selected)
    }
}
