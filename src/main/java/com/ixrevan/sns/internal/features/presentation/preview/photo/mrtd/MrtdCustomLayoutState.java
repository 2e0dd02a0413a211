/*
 * Lifecycle-bound component that tracks the custom view container inside the MRTD layout handler's
 * view. It registers the container by id as a tracked item and reports its own name as the log
 * prefix. When the view is destroyed it clears its shown flag, so a recreated view starts unshown.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import com.ixrevan.sns.R$id;
import com.ixrevan.sns.core.presentation.base.DelegateFactory;
import com.ixrevan.sns.internal.core.presentation.common.ViewIdProperty;
import com.ixrevan.sns.internal.core.presentation.common.ViewLifecycleComponent;

import kotlin.jvm.functions.Function0;

import unnamed.KProperty;

public final class MrtdCustomLayoutState extends ViewLifecycleComponent {
    public static final KProperty[] propertyDelegates = {DelegateFactory.property(MrtdCustomLayoutState.class, "customViewContainer",
            "getCustomViewContainer()Landroid/widget/FrameLayout;", 0)};
    /**
     * Reset to false whenever the view is destroyed.
     */
    public boolean shown;
    public final Function0 viewProvider;
    public final String stateName;
    public final ViewIdProperty customViewContainer;

    public MrtdCustomLayoutState(MrtdLayoutHandler mrtdLayoutHandler, Function0 function0) {
        // Uses the handler's owner and the handler itself as the lifecycle pair for the base
        // component.
        super(mrtdLayoutHandler.owner, mrtdLayoutHandler);
        this.viewProvider = function0;
        this.stateName = "MrtdCustomLayoutState";
        // Resolved by id through the base class and tied to the current view's lifecycle.
        this.customViewContainer = createTrackedItem(R$id.sns_custom_view_container);
    }

    @Override
    public final String getLogPrefix() {
        return this.stateName;
    }

    @Override
    public final void onViewDestroyed() {
        this.shown = false;
    }
}
