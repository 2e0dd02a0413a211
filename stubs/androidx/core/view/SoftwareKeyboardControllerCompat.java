// Stand-in for androidx.core.view.SoftwareKeyboardControllerCompat (AndroidX Core): shows and hides the soft keyboard of a view.
package androidx.core.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class SoftwareKeyboardControllerCompat {
    private final View view;

    public SoftwareKeyboardControllerCompat(View view) {
        this.view = view;
    }

    public void hide() {
        // This stub always uses InputMethodManager; AndroidX uses the insets controller from API
        // 30.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
