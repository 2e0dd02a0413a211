/*
 * Reacts to an autocomplete dropdown closing by updating popup bookkeeping on the owning delegate.
 */
package unnamed;

import android.widget.AutoCompleteTextView;

public final class AutocompleteDismissListener implements AutoCompleteTextView.OnDismissListener {

    public final DropdownDelegate owner;

    public AutocompleteDismissListener(DropdownDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        DropdownDelegate countryPicker = this.owner;
        countryPicker.popupDirty = true;
        countryPicker.popupActivatedAt = System.currentTimeMillis();
        // Sets the end icon's checked state to false once the dropdown has closed.
        countryPicker.setEndIconChecked(false);
    }
}
