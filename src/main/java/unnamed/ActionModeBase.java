/*
 * Declares the contract an action mode must meet: finishing, invalidating, a custom view, a menu
 * and its inflater, and a title and subtitle set from text or resource ids. Subclasses supply
 * every method, and the two public fields are plain state that any holder can read or set.
 */
package unnamed;

import android.view.MenuInflater;
import android.view.View;

public abstract class ActionModeBase {
    public abstract void setTitleOptional(boolean titleOptional);
    public abstract void finish();
    public abstract View getCustomView();
    public abstract ActionMenu getMenu();
    public abstract MenuInflater getMenuInflater();
    public abstract CharSequence getSubtitle();
    public abstract CharSequence getTitle();
    public abstract void invalidate();
    public abstract boolean isTitleOptional();
    public abstract void setCustomView(View view);
    public abstract void setTitleRes(int resId);
    public abstract void setSubtitle(CharSequence subtitle);
    public abstract void setSubtitleRes(int resId);
    public abstract void setTitle(CharSequence title);
    public Object tag;
    public boolean titleOptional;
}
