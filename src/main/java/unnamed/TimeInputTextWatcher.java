/*
 * A text watcher whose behaviour depends on a kind byte. Kind 0 copies a time chip's edited text
 * into its display label as a two-digit value. Kind 1 calls into the text field group both before
 * and after each change. Every other kind, including 1, makes the after-change call.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.timepicker.ChipTextInputComboView;

public final class TimeInputTextWatcher extends TextWatcherBase {
    public final byte kind;
    public final ViewGroup group;

    public TimeInputTextWatcher(ViewGroup group, byte kind) {
        this.kind = kind;
        this.group = group;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        switch (kind) {
            case 1:
                ((com.google.android.material.textfield.a) this.group).a().b();
                return;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (kind) {
            case 0:
                if (TextUtils.isEmpty(editable)) {
                    ChipTextInputComboView combo = (ChipTextInputComboView) group;
                    TextView display = combo.a;
                    // An empty field shows "00" formatted with %02d instead of a blank label.
                    String zero = TimeFormatter.format(combo.getResources(), "00", "%02d");
                    display.setText(zero);
                    return;
                }
                ChipTextInputComboView combo2 = (ChipTextInputComboView) group;
                TextView display2 = combo2.a;
                String formatted = TimeFormatter.format(combo2.getResources(), editable, "%02d");
                // If formatting the input gives an empty string, the label falls back to the same
                // formatted "00".
                if (TextUtils.isEmpty(formatted)) {
                    formatted = TimeFormatter.format(combo2.getResources(), "00", "%02d");
                }
                display2.setText(formatted);
                return;
            default:
                ((com.google.android.material.textfield.a) this.group).a().a();
                return;
        }
    }
}
