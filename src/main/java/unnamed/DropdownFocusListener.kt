/*
 * Keeps a dropdown field's text, filter and validation in step with focus. On each change it
 * notifies the stateful view, then validates and revalidates the field. A focused input shows the
 * adapter's selected value and filters by it; an unfocused one shows the selected option's label
 * and refilters. On gaining focus a stored selection is applied again and the dropdown opens.
 */
package unnamed

import android.view.View

class DropdownFocusListener(
    val adapter: OptionArrayAdapter,
    val statefulView: StatefulView,
    val formField: FormFieldView
): View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        statefulView.onFocusListener.invoke(hasFocus)

        formField.validate(formField.valueSource.currentValue(), true)

        FormFieldView.revalidate(formField)
        formField.input.let { input ->
            if (input.hasFocus()) {
                val selected = adapter.selectedValue
                input.setText(selected ?: "", false)
                val current = adapter.selectedValue
                // Filtering runs only for a non-empty selected value, so a null or empty value
                // leaves the list unchanged.
                if (current != null && current.isNotEmpty()) {
                    WidgetFilter(adapter).filter(adapter.selectedValue)
                }
            } else {
                val currentSelectedOption = adapter.currentSelectedOption
                input.setText(currentSelectedOption.label, false)
                // Differing sizes mean the items are still narrowed, so the filter is run again
                // with null.
                if (adapter.filteredItems.size != adapter.items.size) {
                    WidgetFilter(adapter).filter(null)
                }
            }
            if (hasFocus) {
                if (FormFieldView.selectionOf(statefulView) != null) {
                    val option = adapter.currentSelectedOption
                    formField.selectOption(option, adapter, statefulView)
                }
                input.showDropDown()
                input.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutCallback(input, (4).toByte()))
            }
        }
    }
}
