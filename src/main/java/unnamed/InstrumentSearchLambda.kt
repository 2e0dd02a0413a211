/*
 * Builds the instrument picker for a search query. When any market holds instruments, it filters
 * each market's instruments by the normalized query. It places each market's matches under a
 * non-selectable market label and returns a searchable option list wired to the host's callbacks.
 * With no instruments at all, it returns empty content showing either the entered type or a fixed
 * default text.
 */
package unnamed

import com.velrilio.trading.R

class InstrumentSearchLambda(
    private val viewModel: InstrumentHost
) : SearchLambdaBase {

    override suspend operator fun invoke(
        query: String,
        selectedInstrument: String,
        instrumentsByMarket: InstrumentsByMarket,
        instrumentEntryType: String,
        uiState: UiState
    ) = when {
        // The searchable list is built only if at least one market has instruments; a map whose
        // lists are all empty falls through to the empty-content branches.
        instrumentsByMarket.byMarket.values.any { it.isNotEmpty() } -> {
            val selectedId = selectedInstrument
            val locale = uiState.settings.locale
            // For example, " GOLD " becomes "gold"; a query that is empty or only whitespace
            // becomes blank and skips filtering, so every instrument is kept.
            val normalized = query.trim().lowercase(locale)
            val options = instrumentsByMarket.byMarket.flatMap { (market, items) ->
                val filtered = if (normalized.isNotBlank()) {
                    // The plain contains call is case-sensitive, so only the lowercased query is
                    // compared against searchName and searchSymbol as they are stored.
                    items.filter { instrument ->
                        instrument.searchName.contains(normalized) || instrument.searchSymbol.contains(normalized)
                    }
                } else items

                // A market with no matches contributes nothing, not even its label row.
                if (filtered.isNotEmpty()) {
                    val downloadsStore = viewModel.resourceProvider
                    // The label is resolved through a context localized to the settings locale, so
                    // its language follows the app settings rather than the device default.
                    val denomination = ThemeUtils.localizedContext(downloadsStore.context, locale)
                    val marketDisplayName = denomination.getString(market.labelResId)
                    val labelItem = SelectableItem(
                        text = TextValue(marketDisplayName),
                        isSelectable = false,
                        value = market.name
                    )
                    val instrumentItems = filtered.map { instrument ->
                        val instrumentId = instrument.id
                        SelectableItem(
                            text = TextValue(instrument.title),
                            isSelectable = instrumentId == selectedId,
                            value = instrumentId
                        )
                    }
                    // Each market yields its label followed by its instruments, and the markets
                    // appear in byMarket iteration order.
                    listOf(labelItem) + instrumentItems
                } else emptyList()
            }
            val optionItems = options.toList().toPersistentList()
            OptionSearchableList(
                type = InstrumentType.INSTRUMENT,
                fieldName = StringResource(R.string.com_intent_instrument_title),
                searchText = TextValue(instrumentEntryType),
                options = optionItems,
                failedTitle = StringResource(R.string.screen_watchlist_search_empty_title),
                failedText = StringResource(R.string.screen_watchlist_search_empty_text),
                searchMode = SearchMode.Full,
                failedRetryTitle = StringResource(R.string.com_intent_instrument_title),
                onRetryLoadOptions = viewModel.retryLoadOptions,
                onOptionClick = viewModel.optionClick,
                suspendFun = viewModel.searchFn,
                selectFn = viewModel.selectOption,
                initialValue = query
            )
        }

        // hasEntryType decides whether the empty content shows the entered type or the fixed
        // "Gold" text.
        uiState.hasEntryType -> EmptyContent(
            type = InstrumentType.INSTRUMENT,
            fieldName = StringResource(R.string.com_intent_instrument_title),
            value = TextValue(instrumentEntryType)
        )

        else -> EmptyContent(
            type = InstrumentType.INSTRUMENT,
            fieldName = StringResource(R.string.com_intent_instrument_title),
            value = TextValue("Gold")
        )
    }
}
