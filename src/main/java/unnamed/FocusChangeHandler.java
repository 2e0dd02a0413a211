/*
 * A single focus listener whose kind, fixed at construction, decides how target is cast and what
 * each focus gain or loss does. Kinds 0 to 3 update an input controller, hide the keyboard, or
 * update and revalidate form fields. Kind 4 and every other value pass the view and the focus flag
 * to static helpers of two date input layout classes.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixrevan.sns.core.widget.SNSDateInputLayout;
import com.ixrevan.sns.core.widget.SNSDateTimeInputLayout;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final Object target;
    public final byte kind;

    public FocusChangeHandler(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 0:
                InputController inputController = (InputController) obj;
                // Pushes the controller's current value back through update, on focus gain and on
                // focus loss.
                inputController.update(inputController.currentValue());
                return;
            case 1:
                EditText[] editTextArr = (EditText[]) obj;
                // While any field of the group still has focus the method stops here, so the
                // keyboard is left alone.
                for (EditText editText : editTextArr) {
                    if (editText.hasFocus()) {
                        return;
                    }
                }
                // Hide the keyboard once none of the fields has focus.
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(InputMethodManager.class);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    return;
                }
                return;
            case 2:
                FieldState fieldState = (FieldState) obj;
                // Focus is recorded before refresh so that refresh sees the new state. Losing
                // focus also hides the error and clears errorShown.
                fieldState.focused = z;
                fieldState.refresh();
                if (z) {
                    return;
                }
                fieldState.setErrorVisible(false);
                fieldState.errorShown = false;
                return;
            case 3:
                FormFieldView formFieldView = (FormFieldView) obj;
                formFieldView.validate(formFieldView.state.get(), true);
                FormFieldView.revalidate(formFieldView);
                return;
            case 4:
                SNSDateInputLayout.s((SNSDateInputLayout) obj, view, z);
                return;
            default:
                SNSDateTimeInputLayout.u((SNSDateTimeInputLayout) obj, view, z);
                return;
        }
    }
}
