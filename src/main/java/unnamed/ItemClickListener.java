/*
 * Routes a list-item click to one of two targets, chosen by kind. For 0, a spinner-style popup
 * selects the row in its owner view, forwards the click and closes. For any other kind, a material
 * auto-complete field takes the chosen item, forwards the click to the field's own listener and
 * closes its popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 0 treats value as a SpinnerPopup; every other kind treats it as the auto-complete text view.
     */
    public final byte kind;
    public final Object value;

    public ItemClickListener(Object value, byte kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        byte b = this.kind;
        Object obj = this.value;
        switch (b) {
            case 0:
                SpinnerPopup spinnerPopup = (SpinnerPopup) obj;
                AdapterView owner = spinnerPopup.owner;
                owner.setSelection(position);
                // performItemClick runs only when the owner has a listener. Its id comes from the
                // popup's adapter, not from the id argument.
                if (owner.getOnItemClickListener() != null) {
                    owner.performItemClick(view, position, spinnerPopup.listAdapter.getItemId(position));
                }
                spinnerPopup.dismiss();
                break;
            default:
                MaterialAutoCompleteTextView materialAutoCompleteTextView = (MaterialAutoCompleteTextView) obj;
                // A negative position means no row was clicked. In that case the item falls back
                // to the drop-down's current selection while the popup is showing, and is null
                // otherwise.
                Object item = position < 0 ? materialAutoCompleteTextView.modalListPopup.popup.isShowing() ? materialAutoCompleteTextView.modalListPopup.dropDownList.getSelectedItem() : null : materialAutoCompleteTextView.getAdapter().getItem(position);
                MaterialAutoCompleteTextView._access$100(materialAutoCompleteTextView, item);
                AdapterView.OnItemClickListener onItemClickListener = materialAutoCompleteTextView.getOnItemClickListener();
                if (onItemClickListener != null) {
                    // When the view or position is missing, view, position and id are taken from
                    // the drop-down's selection. With the popup hidden they become null, -1 and
                    // Long.MIN_VALUE.
                    if (view == null || position < 0) {
                        if (materialAutoCompleteTextView.modalListPopup.popup.isShowing()) {
                            view = materialAutoCompleteTextView.modalListPopup.dropDownList.getSelectedView();
                        } else {
                            view = null;
                        }
                        if (!materialAutoCompleteTextView.modalListPopup.popup.isShowing()) {
                            position = -1;
                        } else {
                            position = materialAutoCompleteTextView.modalListPopup.dropDownList.getSelectedItemPosition();
                        }
                        if (!materialAutoCompleteTextView.modalListPopup.popup.isShowing()) {
                            id = Long.MIN_VALUE;
                        } else {
                            id = materialAutoCompleteTextView.modalListPopup.dropDownList.getSelectedItemId();
                        }
                    }
                    // The listener receives the drop-down list as the source adapter view, not the
                    // text field.
                    onItemClickListener.onItemClick(materialAutoCompleteTextView.modalListPopup.dropDownList, view, position, id);
                }
                materialAutoCompleteTextView.modalListPopup.dismiss();
                break;
        }
    }
}
