package com.ixrevan.sns.internal.core.presentation.bottomsheet;

import android.content.res.ColorStateList;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velrilio.trading.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion;
import com.ixrevan.sns.core.theme.SNSColorElement;
import com.ixrevan.sns.core.theme.SNSCustomizationTheme;
import com.ixrevan.sns.core.theme.SNSJsonCustomization;
import com.ixrevan.sns.core.theme.SNSMetricElement;
import com.ixrevan.sns.internal.core.analytics.AnalyticsDelegate;
import com.ixrevan.sns.internal.core.analytics.Control;
import com.ixrevan.sns.internal.core.analytics.Popup;
import com.ixrevan.sns.internal.core.common.AppInfo;
import com.ixrevan.sns.internal.core.common.ConfigurationUtils;
import com.ixrevan.sns.internal.core.presentation.common.Clearable;
import com.ixrevan.sns.internal.core.presentation.common.ViewBindingProperty;
import com.ixrevan.sns.internal.core.presentation.common.ViewIdProperty;
import com.ixrevan.sns.internal.core.presentation.common.ViewLifecycleComponent;
import com.ixrevan.sns.internal.core.presentation.theme.FloatMetric;
import com.ixrevan.sns.internal.core.presentation.theme.JsonCustomizationTheme;
import com.ixrevan.sns.internal.core.presentation.theme.ThemeColor;
import com.ixrevan.sns.internal.core.presentation.theme.ThemeMetric;
import com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.MrtdLayoutHandler;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.SwitchDispatchFunction;
import unnamed.Unreachable;
import unnamed.gm3;
import unnamed.hu4;
import unnamed.jz4;
import unnamed.kr2;
import unnamed.qh0;
import unnamed.rn7;
import unnamed.vu4;
import unnamed.x;
import unnamed.y67;
import unnamed.y85;

/**
 * Hosts one ActionBottomSheetFragment in the owner's child fragment manager, found by getSheetTag,
 * and clears registered view properties when its view goes away.
 */
public abstract class BaseBottomSheet extends ViewLifecycleComponent {
    /**
     * Shared scratch rect for reading the corner size; use only on the main thread.
     */
    public static final RectF tempRect = new RectF();
    public final ArrayList<Clearable> callbacks = new ArrayList<>();
    public ActionBottomSheetFragment fragment;
    public final DismissObserver dismissObserver = new DismissObserver(this);
    public final SheetLifecycleObserver lifecycleObserver2 = new SheetLifecycleObserver(this);
    public final SheetRef sheetRef = new SheetRef(this);

    public BaseBottomSheet(MrtdLayoutHandler mrtdLayoutHandler) {
        super(mrtdLayoutHandler.fragment, mrtdLayoutHandler);
    }

    public BaseBottomSheet(BaseFragmentCompanion baseFragmentCompanion) {
        super(baseFragmentCompanion, null);
    }

    /**
     * Applies the customization's sheet background colour and top-corner radius to the sheet
     * container.
     */
    public final void applyBackgroundTheme(final FrameLayout view) {
        SNSJsonCustomization customization = AppInfo.INSTANCE.getCustomization();
        SNSCustomizationTheme theme = customization != null ? customization.getTheme() : null;
        final JsonCustomizationTheme jsonCustomizationTheme = theme instanceof JsonCustomizationTheme ? (JsonCustomizationTheme) theme : null;
        Integer resolveColor = null;
        if (jsonCustomizationTheme != null) {
            boolean isDarkMode = ConfigurationUtils.isDarkMode(view.getResources().getConfiguration());
            Map colors = jsonCustomizationTheme.colors;
            ThemeColor themeColor = colors != null ?
                    (ThemeColor) colors.get(SNSColorElement.BOTTOM_SHEET_BACKGROUND.getValue()) : null;
            if (themeColor != null) {
                // The colour follows the current night mode, so it is chosen again on every call.
                resolveColor = isDarkMode ? themeColor.dark : themeColor.light;
            }
        }
        Float resolveMetric = null;
        if (jsonCustomizationTheme != null) {
            Map metrics = jsonCustomizationTheme.metrics;
            ThemeMetric themeMetric = metrics != null ?
                    (ThemeMetric) metrics.get(SNSMetricElement.BOTTOM_SHEET_CORNER_RADIUS.getValue()) : null;
            FloatMetric floatMetric = themeMetric instanceof FloatMetric ? (FloatMetric) themeMetric : null;
            if (floatMetric != null) {
                resolveMetric = floatMetric.value;
            }
        }
        Drawable background = view.getBackground();
        y85 y85Var = background instanceof y85 ? (y85) background : null;
        // Without a shape drawable, corners cannot be styled; a custom colour only makes the
        // container transparent.
        if (y85Var == null) {
            if (resolveColor != null) {
                view.setBackgroundColor(0);
                return;
            }
            return;
        }
        // With no radius in the customization, falls back to the theme's medium component shape,
        // measured against tempRect.
        if (resolveMetric == null) {
            TypedValue typedValue = new TypedValue();
            boolean resolveAttribute = owner.requireContext()
                    .getTheme()
                    .resolveAttribute(R.attr.shapeAppearanceMediumComponent, typedValue, true);
            if (!resolveAttribute) {
                // The theme has no such attribute, so corners are left unchanged.
                resolveMetric = null;
            } else {
                resolveMetric = rn7.a(owner.requireContext(), typedValue.resourceId, 0,
                        new x(0.0f)).a().e.a(tempRect);
            }
        }
        if (resolveMetric != null) {
            // Only the top corners are rounded; the bottom ones stay square.
            y67 builder = y85Var.a.a.e();
            builder.a = gm3.h(0);
            builder.e = new x(resolveMetric.floatValue());
            builder.b = gm3.h(0);
            builder.f = new x(resolveMetric.floatValue());
            builder.d = gm3.h(0);
            builder.h = new x(0.0f);
            builder.c = gm3.h(0);
            builder.g = new x(0.0f);
            y85Var.setShapeAppearanceModel(builder.a());
        }
        // The fragment view's own background is removed so it does not cover the tinted shape.
        if (resolveColor != null) {
            y85Var.m(ColorStateList.valueOf(resolveColor.intValue()));
            Fragment fragment = this.fragment;
            View view2 = fragment != null ? fragment.getView() : null;
            if (view2 != null) {
                view2.setBackground(null);
            }
        }
    }

    /**
     * View lookups are resolved lazily through the current fragment and cleared when its view is
     * destroyed.
     */
    public final ViewIdProperty registerCallback(int id) {
        ViewIdProperty viewIdProperty = new ViewIdProperty(id, new CallbackInvoker(this, (byte) 0));
        callbacks.add(viewIdProperty);
        return viewIdProperty;
    }

    /**
     * After recreation the fragment manager restores the sheet fragment itself; this reconnects it
     * to this sheet.
     */
    @Override
    public final void onRestore() {
        FragmentManager childFragmentManager = owner.getChildFragmentManager();
        // Runs pending transactions first, so a fragment that was just added can be found by its
        // tag.
        childFragmentManager.C();
        Fragment existing = childFragmentManager.E(getSheetTag());
        ActionBottomSheetFragment actionBottomSheetFragment =
                existing instanceof ActionBottomSheetFragment ? (ActionBottomSheetFragment) existing : null;
        if (actionBottomSheetFragment != null) {
            attachSheet(actionBottomSheetFragment);
        }
    }

    @Override
    public final void onActivate() {
    }

    @Override
    public final void onDeactivate() {
    }

    public void onDismiss() {
    }

    /**
     * Does nothing if a sheet with this tag already exists, so repeated calls never stack sheets.
     */
    public final void show() {
        FragmentManager childFragmentManager = owner.getChildFragmentManager();
        childFragmentManager.C();
        Fragment existing = childFragmentManager.E(getSheetTag());
        if (existing instanceof ActionBottomSheetFragment) {
            log("Bottom sheet already visible");
            return;
        }
        ActionBottomSheetFragment actionBottomSheetFragment = new ActionBottomSheetFragment();
        // Attached before show so the config and observers are in place before the fragment
        // creates its view.
        attachSheet(actionBottomSheetFragment);
        actionBottomSheetFragment.show(owner.getChildFragmentManager(), getSheetTag());
        log("Showing bottom sheet");
    }

    /**
     * Null when no fragment is attached or its view is not created.
     */
    public static final View viewForIdProperty(BaseBottomSheet baseBottomSheet) {
        Fragment fragment = baseBottomSheet.fragment;
        if (fragment != null) {
            return fragment.getView();
        }
        return null;
    }

    public void configureBehavior(BottomSheetBehavior behavior) {
    }

    /**
     * Sends the control event to either the screen or the popup analytics route, depending on
     * getTarget.
     */
    public static void trackControl(BaseBottomSheet baseBottomSheet, Control control) {
        kr2 payload = kr2.a;
        Target target = baseBottomSheet.getTarget();
        if (target instanceof ScreenTarget) {
            AnalyticsDelegate.logScreenControl(baseBottomSheet.owner.getAnalyticsDelegate(), ((ScreenTarget) target).screen,
                    baseBottomSheet.owner.getAnalyticsDelegate().source, control, payload, 16);
            return;
        }
        if (target instanceof PopupTarget) {
            AnalyticsDelegate analyticsDelegate = baseBottomSheet.owner.getAnalyticsDelegate();
            Popup popup = ((PopupTarget) target).popup;
            AnalyticsDelegate.logPopupControl(analyticsDelegate.tracker, analyticsDelegate.source, control, payload, popup);
            return;
        }
        // Any other Target type is rejected here.
        Unreachable.fail();
    }

    public static final View viewForBindingProperty(BaseBottomSheet provider) {
        Fragment fragment = provider.fragment;
        if (fragment != null) {
            return fragment.getView();
        }
        return null;
    }

    public static void dimWindow(final qh0 dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            // Light dim keeps the content under the sheet visible.
            window.setDimAmount(0.1f);
        }
    }

    public final ViewBindingProperty registerAction(Function1 function1) {
        ViewBindingProperty viewBindingProperty = new ViewBindingProperty(function1, new CallbackInvoker(this, (byte) 1));
        callbacks.add(viewBindingProperty);
        return viewBindingProperty;
    }

    /**
     * Moves the config and observers from the previous fragment to the new one; attaching the same
     * fragment again is ignored.
     */
    public final void attachSheet(final ActionBottomSheetFragment actionBottomSheetFragment) {
        ActionBottomSheetFragment actionBottomSheetFragment2 = this.fragment;
        if (actionBottomSheetFragment2 == actionBottomSheetFragment) {
            return;
        }
        if (actionBottomSheetFragment2 != null) {
            actionBottomSheetFragment2.config = null;
            actionBottomSheetFragment2.getLifecycle().d(this.dismissObserver);
            // The view lifecycle owner can only be read while a view exists.
            if (actionBottomSheetFragment2.getView() != null) {
                actionBottomSheetFragment2.getViewLifecycleOwner().getLifecycle().d(this.lifecycleObserver2);
            }
        }
        this.fragment = actionBottomSheetFragment;
        actionBottomSheetFragment.config = this.sheetRef;
        actionBottomSheetFragment.getLifecycle().a(this.dismissObserver);
        jz4 viewLifecycleOwnerLiveData = actionBottomSheetFragment.getViewLifecycleOwnerLiveData();
        SwitchDispatchFunction function = new SwitchDispatchFunction(this, (byte) 4);
        // Re-registers the lifecycle observer every time the fragment gets a new view lifecycle,
        // scoped to the fragment.
        viewLifecycleOwnerLiveData.observe(actionBottomSheetFragment, new BooleanToActionMapper(function));
    }

    public static final Unit observeViewLifecycle(BaseBottomSheet baseBottomSheet, vu4 viewLifecycle) {
        // The live data emits null when the view is destroyed; nothing is registered then.
        if (viewLifecycle != null) {
            hu4 lifecycle = viewLifecycle.getLifecycle();
            if (lifecycle != null) {
                lifecycle.a(baseBottomSheet.lifecycleObserver2);
            }
        }
        return Unit.INSTANCE;
    }

    public abstract View createView(LayoutInflater layoutInflater, ViewGroup viewGroup);

    public abstract String getSheetTag();

    public abstract Target getTarget();

    public abstract void onSheetCreate();
}
