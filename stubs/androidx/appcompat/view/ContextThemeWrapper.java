// Stand-in for androidx.appcompat.view.ContextThemeWrapper (AppCompat, an AAR): a context drawn in the given theme.
package androidx.appcompat.view;

import android.content.Context;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public ContextThemeWrapper(Context base, int themeResId) {
        super(base, themeResId);
    }
}
