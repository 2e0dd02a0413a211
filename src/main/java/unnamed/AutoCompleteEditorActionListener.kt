/*
 * Handles the keyboard action key on an autocomplete field. When text is non-empty and the
 * suggestion popup is showing, it selects an option, then always forwards the action to the field
 * callbacks.
 */
package unnamed

import android.view.KeyEvent
import android.widget.TextView

internal class AutoCompleteEditorActionListener(private val suggestions: OptionArrayAdapter, private val callbacks: FieldCallbacks, private val owner: FormFieldView) : TextView.OnEditorActionListener {


    override fun onEditorAction(
        textView: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        val input = owner.input

        if (input.text != null && input.text.length != 0 && input.isPopupShowing) {
            // Selection is skipped when the filtered list is empty or its first entry is the
            // no-match placeholder, compared by label.
            if (!suggestions.filteredItems.isEmpty() && suggestions.filteredItems[0].optionLabel != suggestions.noMatchItem.optionLabel) {
                val firstItem = suggestions.filteredItems[0]
                val matchedOption = FormFieldView.findOptionByValue(callbacks)
                // An option matched by value wins; otherwise the first filtered suggestion is
                // selected.
                owner.selectOption(matchedOption ?: firstItem, suggestions, callbacks)
            }
        }

        callbacks.onImeAction.invoke()
        // Returning false leaves the action unconsumed, so the view's default handling still runs.
        return false
    }
}
