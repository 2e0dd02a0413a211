/*
 * Builds a fully wired copy of one form field. It re-reports any existing text, applies the form's
 * colors, and attaches change, toggle, event and selection handlers. When a preset value is given,
 * it also applies that value. Each step copies the result of the step before, reading from the
 * controller's rendering. When a preset is applied, the field's result is written into
 * fieldResults as a side effect.
 */
package unnamed

/**
 * Implements (FormField) -> FormField, so an instance can be called like a lambda; the constructor
 * values fix the field, group, preset, retry flag and attempt it works with.
 */
internal class ItemStateMapper(
    val store: FormController,
    val itemIndex: Int,
    val mention: FieldValue?,
    val groupIndex: Int,
    val isRetry: Boolean,
    val attempt: Int
) : (FormField) -> FormField {

    override fun invoke(item: FormField): FormField {
        val items = store.fieldResults
        // The field processed is the one in rendering.fields at itemIndex.
        val itemToActivate = store.rendering.fields[itemIndex]
        // Text already present in a text field is reported through onFieldValueChanged with the
        // form id before any copying; null or empty text sends nothing.
        if (itemToActivate is TextFormField && !itemToActivate.state.text.isNullOrEmpty()) {
            store.rendering.onFieldValueChanged(FieldValue(itemIndex, itemToActivate.state.text), store.rendering.formId)
        }

        val style = store.rendering.colors
        // Each branch copies the state with the six colors from rendering.colors; the when has no
        // else, so it compiles only while these three kinds cover FormField.
        val activeItem = when (itemToActivate) {
            is TextFormField -> itemToActivate.copy(state = itemToActivate.state.copy(
                accentColor = style.accentColor,
                backgroundColor = style.backgroundColor,
                textColor = style.textColor,
                hintColor = style.hintColor,
                borderColor = style.borderColor,
                errorColor = style.errorColor
            ))

            is InputFormField -> itemToActivate.copy(state = itemToActivate.state.copy(
                accentColor = style.accentColor,
                backgroundColor = style.backgroundColor,
                textColor = style.textColor,
                hintColor = style.hintColor,
                borderColor = style.borderColor,
                errorColor = style.errorColor
            ))

            is SelectFormField -> itemToActivate.copy(state = itemToActivate.state.copy(
                accentColor = style.accentColor,
                backgroundColor = style.backgroundColor,
                textColor = style.textColor,
                hintColor = style.hintColor,
                borderColor = style.borderColor,
                errorColor = style.errorColor
            ))
        }

        // Action bound to itemIndex with tag 0, passed to whichever change handler is attached
        // below.
        val indexFragment = IndexedFormAction(store, itemIndex, 0.toByte())
        // The change handler's last byte tells the kinds apart: 0 for text, 1 for input, 2 for
        // select.
        val styledItemToActivate = when (activeItem) {
            is TextFormField -> {
                activeItem.copy(
                    onStateChanged = FieldChangeHandler(indexFragment, activeItem, store.rendering.onFieldValueChanged, itemIndex, store.rendering.formId, 0.toByte())
                )
            }

            is InputFormField -> {
                activeItem.copy(
                    onStateChanged = FieldChangeHandler(indexFragment, activeItem, store.rendering.onFieldValueChanged, itemIndex, store.rendering.formId, 1.toByte())
                )
            }

            is SelectFormField -> {
                activeItem.copy(
                    onStateChanged = FieldChangeHandler(indexFragment, activeItem, store.rendering.onFieldValueChanged, itemIndex, store.rendering.formId, 2.toByte())
                )
            }
        }

        // Second action, bound to groupIndex with tag 1, backs the toggle handler that only select
        // fields receive.
        val groupIndexFragment = IndexedFormAction(store, groupIndex, 1.toByte())
        val groupedItem = when (styledItemToActivate) {

            is SelectFormField -> styledItemToActivate.copy(
                onToggle = ToggleContentFragment(groupIndexFragment, styledItemToActivate, 26.toByte())
            )

            else -> styledItemToActivate
        }


        // Every kind gets an event handler wrapping the renderer's onFieldEvent, tagged 2, 3 or 4
        // by kind.
        val currentSelectState = store.rendering.onFieldEvent

        val activateItem: FormField = when (groupedItem) {
            is TextFormField -> groupedItem.copy(onEvent = FieldEventHandler(currentSelectState, 2.toByte()))
            is InputFormField -> groupedItem.copy(onEvent = FieldEventHandler(currentSelectState, 3.toByte()))
            is SelectFormField -> groupedItem.copy(onEvent = FieldEventHandler(currentSelectState, 4.toByte()))
        }

        // A preset value is applied to the field and its result stored at the item's position
        val value = mention?.value
        val activatedItem = if (value != null) {
            when (activateItem) {
                is TextFormField -> {
                    // Text and input fields take the preset as their text, and the stored result
                    // is computed from that new state.
                    val activatedDate = activateItem.copy(state = activateItem.state.copy(text = value))
                    items[itemIndex] = activateItem.toResult(activatedDate.state)
                    activatedDate
                }
                is InputFormField -> {
                    val selectedDate = activateItem.copy(state = activateItem.state.copy(text = value))
                    items[itemIndex] = activateItem.toResult(selectedDate.state)
                    selectedDate
                }
                is SelectFormField -> {
                    // Select fields keep only options whose id equals the preset: with value "b"
                    // and selected options a and b, only b remains; with no match the selection
                    // becomes empty.
                    val selectedDates = activateItem.copy(state = activateItem.state.copy(
                        selectedOptions = activateItem.state.selectedOptions.filter {
                            it.id == value
                        }
                    ))
                    items[itemIndex] = activateItem.toResult(selectedDates.state)
                    selectedDates
                }
            }
        } else {
            activateItem
        }

        // Only select fields get an onSelected callback carrying the retry flag, both indices and
        // the attempt; other kinds are returned unchanged.
        val selectionAction = SelectionAction(isRetry, store, itemIndex, groupIndex, attempt)
        return if (activatedItem is SelectFormField) activatedItem.copy(onSelected = SelectionCallback(selectionAction, 0.toByte())) else activatedItem
    }
}
