/*
 * Immutable state for a searchable option list that opens in a sheet popup, bundling its texts,
 * the current search query and the callbacks for opening, closing, selecting and typing.
 */
package unnamed

internal data class OptionSearchableList(
    override val type: TemplateType,
    val title: TextRes,
    val value: TextValue,
    val values: ValueList,
    val emptyLabel: TextValue,
    val emptyText: TextRes,
    val sheetMode: SheetMode,
    val popupTitle: TextRes,
    val onPopupOpen: () -> Unit,
    val onPopupClose: () -> Unit,
    val onSelect: (String) -> Unit,
    val searchQuery: String,
    val onSearchQueryChange: (String) -> Unit,
) : OptionItem
