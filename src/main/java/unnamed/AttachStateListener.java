/*
 * Runs one of several attach and detach behaviors, chosen by the type byte passed with the target
 * object at construction. The same class handles component-callback registration, popup layout
 * listeners, a text field layout's touch-exploration listener, a one-shot attach hook, view-bound
 * tasks, composition disposal and a cancellable detach callback. Each case casts target to the
 * type it expects. Several cases remove this listener from the view inside the callback, so those
 * registrations fire only once. A mismatched type and target fails with a ClassCastException on
 * the first event whose branch casts it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import com.velrilio.trading.R;

import java.util.Iterator;
import java.util.WeakHashMap;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    /**
     * Selects the branch in both callbacks. Attach has cases for 0 to 4, detach has cases for 0 to
     * 6, and any other value takes the default branch.
     */
    public final byte type;
    /**
     * The object the chosen branch acts on; its runtime type must match what that branch casts it
     * to.
     */
    public final Object target;

    public AttachStateListener(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    private final void onContainerAttached(View container) {
    }

    private final void onContainerDetached(View container) {
    }

    private final void onHostAttached(View host) {
    }

    private final void onHostDetached(View host) {
    }

    private final void onViewRecycled(View view) {
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        View view = v;
        byte b = type;
        Object obj2 = target;
        switch (b) {
            case 0:
                ComponentCallbacksHolder holder = (ComponentCallbacksHolder) obj2;
                Context context = view.getContext();
                // The registered flag limits registration to once per holder, even when the view
                // is attached repeatedly; the type 0 detach branch clears it again.
                if (!holder.registered) {
                    // Uses the application context so that the unregister call on detach, which
                    // also goes through getApplicationContext, reaches the same object.
                    context.getApplicationContext().registerComponentCallbacks(holder.callbacks);
                    holder.registered = true;
                    return;
                }
                return;
            case 1:
                return;
            case 2:
                com.google.android.material.textfield.a layout = (com.google.android.material.textfield.a) obj2;
                AccessibilityManager accessibilityManager = layout.t;
                // Re-adds the touch-exploration listener only when the listener and the
                // accessibility manager both exist and the layout itself is attached, matching the
                // removal on detach.
                if (!(layout.u == null || accessibilityManager == null)) {
                    WeakHashMap weakHashMap = ViewCompatRegistry.viewMap;
                    if (layout.isAttachedToWindow()) {
                        TouchExplorationListener listener = layout.u;
                        accessibilityManager.addTouchExplorationStateChangeListener(new TouchExplorationListenerAdapter(listener));
                    }
                }
                return;
            case 3:
                View view2 = (View) obj2;
                // Removes itself first, which makes this a one-shot hook for the target view's
                // first attach.
                view2.removeOnAttachStateChangeListener(this);
                WeakHashMap weakHashMap2 = ViewCompatRegistry.viewMap;
                ViewAttachHelper.onAttached(view2);
                return;
            case 4:
                // Only a null check on the view here; type 4 does its real work on detach.
                view.getClass();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        View view = v;
        byte b = type;
        Object obj = target;
        switch (b) {
            case 0:
                ComponentCallbacksHolder holder = (ComponentCallbacksHolder) obj;
                Context context = view.getContext();
                if (holder.registered) {
                    context.getApplicationContext().unregisterComponentCallbacks(holder.callbacks);
                    holder.registered = false;
                    return;
                }
                return;
            case 1:
                CascadingPopupMenu cascadingPopup = (CascadingPopupMenu) obj;
                ViewTreeObserver viewTreeObserver = cascadingPopup.treeObserver;
                if (viewTreeObserver != null) {
                    // A ViewTreeObserver that is no longer alive throws on any call other than
                    // isAlive. The stored observer is therefore replaced with the view's current
                    // one before the layout listener is removed.
                    if (!viewTreeObserver.isAlive()) {
                        cascadingPopup.treeObserver = view.getViewTreeObserver();
                    }
                    cascadingPopup.treeObserver.removeGlobalOnLayoutListener(cascadingPopup.globalLayoutListener);
                }
                // Detaching ends this registration, so the popup's attach listener does not stay
                // on the view.
                view.removeOnAttachStateChangeListener(this);
                return;
            case 2:
                com.google.android.material.textfield.a layout = (com.google.android.material.textfield.a) obj;
                TouchExplorationListener listener = layout.u;
                if (listener != null) {
                    AccessibilityManager accessibilityManager = layout.t;
                    if (accessibilityManager != null) {
                        accessibilityManager.removeTouchExplorationStateChangeListener(new TouchExplorationListenerAdapter(listener));
                        return;
                    }
                    return;
                }
                return;
            case 3:
                return;
            case 4:
                view.getClass();
                ViewBoundTask boundTask = (ViewBoundTask) obj;
                // The task holds its view weakly. If that view has already been collected there is
                // no listener to remove, but the task is cancelled either way.
                View view2 = (View) boundTask.viewRef.get();
                if (view2 != null) {
                    view2.removeOnAttachStateChangeListener(boundTask.attachListener);
                }
                boundTask.task.cancel();
                return;
            case 5:
                StandardPopupMenu standardPopup = (StandardPopupMenu) obj;
                ViewTreeObserver viewTreeObserver2 = standardPopup.treeObserver;
                if (viewTreeObserver2 != null) {
                    if (!viewTreeObserver2.isAlive()) {
                        standardPopup.treeObserver = view.getViewTreeObserver();
                    }
                    standardPopup.treeObserver.removeGlobalOnLayoutListener(standardPopup.globalLayoutListener);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
            case 6:
                ComposeContainerView composeView = (ComposeContainerView) obj;
                // Walks the ancestors starting at the direct parent. A null parent yields an empty
                // sequence, so the composition is disposed at once.
                ViewParent parent = composeView.getParent();
                ParentGetter parentGetter = ParentGetter.INSTANCE;
                // keep the composition while any ancestor is a pooling container
                Iterator it = (parent == null
                        ? EmptySequenceHolder.INSTANCE
                        : new GeneratedSequence(parentGetter, new SeedLambda(parent, (byte) 1))).iterator();
                while (it.hasNext()) {
                    ViewParent ancestorParent = (ViewParent) it.next();
                    // Non-View parents cannot carry view tags, so they are skipped.
                    if (!(ancestorParent instanceof View)) {
                        continue;
                    }
                    View ancestor = (View) ancestorParent;
                    ancestor.getClass();
                    Object tag = ancestor.getTag(R.id.is_pooling_container_tag);
                    Boolean bool = null;
                    if (tag instanceof Boolean) {
                        bool = (Boolean) tag;
                    }
                    // A missing or non-Boolean tag counts as false. The first ancestor tagged true
                    // returns without disposing.
                    if (bool != null ? bool.booleanValue() : false) {
                        return;
                    }
                }
                composeView.disposeComposition();
                return;
            default:
                // Any other type removes this listener and calls cancel on the target
                // DetachCallback with a null argument.
                view.removeOnAttachStateChangeListener(this);
                ((DetachCallback) obj).cancel(null);
                return;
        }
    }
}
