/*
 * Implements a contextual action mode that shows its title, subtitle, custom view and menu in an
 * ActionBarContextView and forwards lifecycle and item events to a callback object. The
 * constructor builds a MenuModel with icons visible and registers this object as that menu's
 * callback. Item selections therefore arrive at onMenuItemSelected and go on to
 * callback.onActionItemClicked. Menu mode changes re-run the callback's prepare step through
 * invalidate, and finish reports destruction to the callback at most once.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ActionModeImpl extends ActionModeBase implements MenuModelCallback {
    public final Context context;
    public final ActionBarContextView actionBarView;
    public final ViewMeasurer callback;
    /**
     * Guards finish so onDestroyActionMode is delivered only on the first call; nothing in this
     * class resets it.
     */
    public boolean finished;
    /**
     * Holds the custom view weakly so this mode does not keep it alive; getCustomView yields null
     * after the view is collected or after setCustomView(null).
     */
    public WeakReference customViewRef;
    public final MenuModel menu;

    @Override
    public final MenuInflater getMenuInflater() {
        // A new inflater is created on each call, bound to the bar view's context rather than the
        // context field.
        return new MenuInflaterImpl(this.actionBarView.getContext());
    }

    @Override
    public final void finish() {
        if (!this.finished) {
            this.finished = true;
            this.callback.onDestroyActionMode(this);
        }
    }

    @Override
    public final View getCustomView() {
        WeakReference weakReference = this.customViewRef;
        if (weakReference == null) {
            return null;
        }
        return (View) weakReference.get();
    }

    @Override
    public final MenuModel getMenu() {
        return this.menu;
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.actionBarView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.actionBarView.getTitle();
    }

    @Override
    public final void invalidate() {
        // Re-runs the callback's prepare step against the same menu instance, so items are updated
        // in place rather than rebuilt.
        this.callback.onPrepareActionMode(this, this.menu);
    }

    @Override
    public final boolean isTitleOptional() {
        return this.actionBarView.s;
    }

    @Override
    public final boolean onMenuItemSelected(MenuModel menuModel, MenuItem menuItem) {
        return this.callback.onActionItemClicked(this, menuItem);
    }

    @Override
    public final void onMenuModeChange(MenuModel menuModel) {
        invalidate();
        MenuPopupHelper menuPopupHelper = this.actionBarView.d;
        if (menuPopupHelper != null) {
            menuPopupHelper.hideOverflow();
        }
    }

    @Override
    public final void setCustomView(View view) {
        this.actionBarView.setCustomView(view);
        this.customViewRef = view != null ? new WeakReference(view) : null;
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        this.actionBarView.setSubtitle(charSequence);
    }

    @Override
    public final void setSubtitleRes(int i) {
        // Resolves the string resource through the context given to the constructor, then goes
        // through setSubtitle like a plain CharSequence.
        setSubtitle(this.context.getString(i));
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.actionBarView.setTitle(charSequence);
    }

    @Override
    public final void setTitleOptional(boolean z) {
        // The flag is recorded on this mode as well as pushed to the bar view, keeping both in
        // step.
        this.titleOptional = z;
        this.actionBarView.setTitleOptional(z);
    }

    @Override
    public final void setTitleRes(int i) {
        setTitle(this.context.getString(i));
    }

    public ActionModeImpl(Context context, ActionBarContextView actionBarContextView, ViewMeasurer viewMeasurer) {
        this.context = context;
        this.actionBarView = actionBarContextView;
        this.callback = viewMeasurer;
        MenuModel menuModel = new MenuModel(actionBarContextView.getContext());
        menuModel.iconsVisible = true;
        this.menu = menuModel;
        // Registering this object as the menu callback is what routes selections to
        // onMenuItemSelected and mode changes to onMenuModeChange.
        menuModel.callback = this;
    }
}
