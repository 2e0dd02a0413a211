/*
 * Hosts a bottom sheet as a child fragment of the owner, keeping at most one
 * ActionBottomSheetFragment under the sheet tag in the owner's child fragment manager. Both show
 * and onCreated flush pending transactions, look the tag up and go through attachSheet, which
 * moves the config, the dismiss observer and the view-lifecycle observer from any earlier fragment
 * to the new one. The sheet's view lifecycle calls onSheetCreate when the view is created. When
 * the view is destroyed it calls onDismiss and clears every registered view property, and the
 * fragment's own destroy nulls the fragment field. Properties made by registerCallback and
 * registerAction read the view of whatever fragment is currently bound, so they get null while
 * none is.
 */
package com.ixrevan.sns.internal.core.presentation.bottomsheet;

import android.content.res.ColorStateList;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion;
import com.ixrevan.sns.core.theme.SNSColorElement;
import com.ixrevan.sns.core.theme.SNSCustomizationTheme;
import com.ixrevan.sns.core.theme.SNSJsonCustomization;
import com.ixrevan.sns.core.theme.SNSMetricElement;
import com.ixrevan.sns.internal.core.analytics.ScreenAnalytics;
import com.ixrevan.sns.internal.core.analytics.Control;
import com.ixrevan.sns.internal.core.analytics.Popup;
import com.ixrevan.sns.internal.core.common.AppInfo;
import com.ixrevan.sns.internal.core.common.ConfigurationUtils;
import com.ixrevan.sns.internal.core.presentation.common.Clearable;
import com.ixrevan.sns.internal.core.presentation.common.ViewBindingProperty;
import com.ixrevan.sns.internal.core.presentation.common.ViewIdProperty;
import com.ixrevan.sns.internal.core.presentation.common.ViewLifecycleComponent;
import com.ixrevan.sns.internal.core.presentation.theme.JsonCustomizationTheme;
import com.ixrevan.sns.internal.core.presentation.theme.MetricThemeElement;
import com.ixrevan.sns.internal.core.presentation.theme.MetricThemeValue;
import com.ixrevan.sns.internal.core.presentation.theme.ThemeColorPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.Unreachable;

public abstract class BaseBottomSheet extends ViewLifecycleComponent {
    public static final RectF tempRect = new RectF();
    /**
     * Properties made by registerCallback and registerAction; each one has clear called every time
     * a bound sheet's view lifecycle is destroyed.
     */
    public final ArrayList<Clearable> callbacks = new ArrayList<>();
    /**
     * The fragment bound by attachSheet. It is null before the first attach and again once
     * DismissObserver sees that fragment destroyed.
     */
    public ActionBottomSheetFragment fragment;
    /**
     * The observers are single shared instances so attachSheet can remove the same objects from an
     * old fragment that it added earlier.
     */
    public final DismissObserver dismissObserver = new DismissObserver(this);
    public final SheetLifecycleObserver lifecycleObserver2 = new SheetLifecycleObserver(this);
    public final SheetRef sheetRef = new SheetRef(this);

    public BaseBottomSheet(BaseFragmentCompanion baseFragmentCompanion) {
        super(baseFragmentCompanion, null);
    }

    /**
     * Looks for a bottom-sheet background color and corner radius in the JSON customization theme;
     * with no customization, or a theme of another type, both stay null and nothing changes. Night
     * mode picks the dark entry of the color pair, and any other mode picks the light one.
     */
    public final void applyBackgroundTheme(final FrameLayout view) {
        SNSJsonCustomization customization = AppInfo.INSTANCE.getCustomization();
        SNSCustomizationTheme theme = customization != null ? customization.getTheme() : null;
        final JsonCustomizationTheme jsonCustomizationTheme = theme instanceof JsonCustomizationTheme ? (JsonCustomizationTheme) theme : null;
        Integer resolveColor = null;
        if (jsonCustomizationTheme != null) {
            boolean isDarkMode = ConfigurationUtils.isNightMode(view.getResources().getConfiguration());
            Map colors = jsonCustomizationTheme.colors;
            ThemeColorPair themeColor = colors != null ?
                    (ThemeColorPair) colors.get(SNSColorElement.BOTTOM_SHEET_BACKGROUND.getValue()) : null;
            if (themeColor != null) {
                resolveColor = isDarkMode ? themeColor.dark : themeColor.light;
            }
        }
        Float resolveMetric = null;
        if (jsonCustomizationTheme != null) {
            Map metrics = jsonCustomizationTheme.metrics;
            MetricThemeElement themeMetric = metrics != null ?
                    (MetricThemeElement) metrics.get(SNSMetricElement.BOTTOM_SHEET_CORNER_RADIUS.getValue()) : null;
            // A radius is used only when the metric entry is a MetricThemeValue; other
            // MetricThemeElement kinds are ignored.
            MetricThemeValue floatMetric = themeMetric instanceof MetricThemeValue ? (MetricThemeValue) themeMetric : null;
            if (floatMetric != null) {
                resolveMetric = floatMetric.value;
            }
        }
        Drawable background = view.getBackground();
        MaterialShapeDrawable shapeDrawable = background instanceof MaterialShapeDrawable ? (MaterialShapeDrawable) background : null;
        // Without a MaterialShapeDrawable background no radius is applied; a customized color only
        // makes the view's own background transparent.
        if (shapeDrawable == null) {
            if (resolveColor != null) {
                view.setBackgroundColor(0);
                return;
            }
            return;
        }
        // With no radius in the customization, the corners stay as the theme's sheet shape made them.
        if (resolveMetric != null) {
            // Only the top corners are rounded; the bottom ones stay square.
            float radius = resolveMetric.floatValue();
            shapeDrawable.setShapeAppearanceModel(shapeDrawable.getShapeAppearanceModel().toBuilder()
                    .setTopLeftCornerSize(radius)
                    .setTopRightCornerSize(radius)
                    .setBottomLeftCornerSize(0f)
                    .setBottomRightCornerSize(0f)
                    .build());
        }
        // After the fill is set, the fragment's root view background is removed, so the sheet's
        // color comes from this shape drawable alone.
        if (resolveColor != null) {
            shapeDrawable.setFillColor(ColorStateList.valueOf(resolveColor.intValue()));
            Fragment fragment = this.fragment;
            View view2 = fragment != null ? fragment.getView() : null;
            if (view2 != null) {
                view2.setBackground(null);
            }
        }
    }

    /**
     * The property's view supplier is CallbackInvoker kind 0, which returns the bound fragment's
     * view, or null if no fragment is bound.
     */
    public final ViewIdProperty registerCallback(int id) {
        ViewIdProperty viewIdProperty = new ViewIdProperty(id, new CallbackInvoker(this, (byte) 0));
        callbacks.add(viewIdProperty);
        return viewIdProperty;
    }

    @Override
    public final void onCreated() {
        // Pending transactions are flushed first so a fragment added by an earlier show, or
        // restored by the fragment manager, can be found by tag and rebound to this component.
        FragmentManager childFragmentManager = getOwner().getChildFragmentManager();
        childFragmentManager.executePendingTransactions();
        Fragment existing = childFragmentManager.findFragmentByTag(getSheetTag());
        ActionBottomSheetFragment actionBottomSheetFragment =
                existing instanceof ActionBottomSheetFragment ? (ActionBottomSheetFragment) existing : null;
        if (actionBottomSheetFragment != null) {
            attachSheet(actionBottomSheetFragment);
        }
    }

    @Override
    public final void onResumed() {
    }

    @Override
    public final void onStopped() {
    }

    public void onDismiss() {
    }

    /**
     * If a sheet with this tag is already in the child fragment manager, this call only logs.
     * Flushing pending transactions first means a second call right after the first still sees the
     * sheet added by the first.
     */
    public final void show() {
        FragmentManager childFragmentManager = getOwner().getChildFragmentManager();
        childFragmentManager.executePendingTransactions();
        Fragment existing = childFragmentManager.findFragmentByTag(getSheetTag());
        if (existing instanceof ActionBottomSheetFragment) {
            logLifecycle("Bottom sheet already visible");
            return;
        }
        ActionBottomSheetFragment actionBottomSheetFragment = new ActionBottomSheetFragment();
        // Attaching before show puts the config and observers in place before the fragment's
        // lifecycle starts.
        attachSheet(actionBottomSheetFragment);
        actionBottomSheetFragment.show(getOwner().getChildFragmentManager(), getSheetTag());
        logLifecycle("Showing bottom sheet");
    }

    public static final View viewForIdProperty(BaseBottomSheet baseBottomSheet) {
        Fragment fragment = baseBottomSheet.fragment;
        if (fragment != null) {
            return fragment.getView();
        }
        return null;
    }

    /**
     * Hook for subclasses to adjust the sheet's BottomSheetBehavior; the default does nothing.
     */
    public void configureBehavior(BottomSheetBehavior behavior) {
    }

    /**
     * A ScreenTarget logs the control against its own screen with an empty payload. A PopupTarget
     * logs against the delegate's current screen and puts the popup's text under the "popup" key.
     * Any other Target reaches Unreachable.fail.
     */
    public static void trackControl(BaseBottomSheet baseBottomSheet, Control control) {
        Map<String, Object> payload = Collections.emptyMap();
        Target target = baseBottomSheet.getTarget();
        if (target instanceof ScreenTarget) {
            ScreenAnalytics analyticsDelegate = baseBottomSheet.getOwner().getAnalyticsDelegate();
            analyticsDelegate.trackControl(((ScreenTarget) target).screen, analyticsDelegate.getSource(), control, payload);
            return;
        }
        if (target instanceof PopupTarget) {
            ScreenAnalytics analyticsDelegate = baseBottomSheet.getOwner().getAnalyticsDelegate();
            Popup popup = ((PopupTarget) target).popup;
            analyticsDelegate.trackControl(analyticsDelegate.getScreen(), analyticsDelegate.getSource(), control, Collections.singletonMap("popup", popup.getText()));
            return;
        }
        Unreachable.fail();
    }

    public static final View viewForBindingProperty(BaseBottomSheet provider) {
        Fragment fragment = provider.fragment;
        if (fragment != null) {
            return fragment.getView();
        }
        return null;
    }

    /**
     * Sets the dialog's dim amount to 0.1, a light dim; a dialog with no window is left unchanged.
     */
    public static void dimWindow(final BottomSheetDialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setDimAmount(0.1f);
        }
    }

    /**
     * This works like registerCallback, but the property is built from the given function, and its
     * view supplier is CallbackInvoker kind 1.
     */
    public final ViewBindingProperty registerAction(Function1 function1) {
        ViewBindingProperty viewBindingProperty = new ViewBindingProperty(function1, new CallbackInvoker(this, (byte) 1));
        callbacks.add(viewBindingProperty);
        return viewBindingProperty;
    }

    /**
     * Binding the fragment that is already held returns at once, so onCreated and show can both
     * call this without adding observers twice.
     */
    public final void attachSheet(final ActionBottomSheetFragment actionBottomSheetFragment) {
        ActionBottomSheetFragment actionBottomSheetFragment2 = this.fragment;
        if (actionBottomSheetFragment2 == actionBottomSheetFragment) {
            return;
        }
        if (actionBottomSheetFragment2 != null) {
            actionBottomSheetFragment2.config = null;
            actionBottomSheetFragment2.getLifecycle().removeObserver(this.dismissObserver);
            // getViewLifecycleOwner throws when the fragment has no view, so the view-lifecycle
            // observer is removed only while a view exists.
            if (actionBottomSheetFragment2.getView() != null) {
                actionBottomSheetFragment2.getViewLifecycleOwner().getLifecycle().removeObserver(this.lifecycleObserver2);
            }
        }
        this.fragment = actionBottomSheetFragment;
        actionBottomSheetFragment.config = this.sheetRef;
        actionBottomSheetFragment.getLifecycle().addObserver(this.dismissObserver);
        // The live data emits the owner of each view the fragment creates, so lifecycleObserver2
        // is added to every new view lifecycle. Using the fragment as the observing owner ends
        // this subscription when the fragment is destroyed.
        LiveData<LifecycleOwner> viewLifecycleOwnerLiveData = actionBottomSheetFragment.getViewLifecycleOwnerLiveData();
        viewLifecycleOwnerLiveData.observe(actionBottomSheetFragment, viewLifecycle -> observeViewLifecycle(this, viewLifecycle));
    }

    /**
     * A null owner, which the live data emits when the view goes away, is ignored. Unit is
     * returned to fit the Kotlin function shape.
     */
    public static final Unit observeViewLifecycle(BaseBottomSheet baseBottomSheet, LifecycleOwner viewLifecycle) {
        if (viewLifecycle != null) {
            Lifecycle lifecycle = viewLifecycle.getLifecycle();
            if (lifecycle != null) {
                lifecycle.addObserver(baseBottomSheet.lifecycleObserver2);
            }
        }
        return Unit.INSTANCE;
    }

    public abstract View createView(LayoutInflater layoutInflater, ViewGroup viewGroup);

    /**
     * The tag is used both to find the sheet and to show it, so it must stay the same for the same
     * sheet.
     */
    public abstract String getSheetTag();

    /**
     * trackControl handles only ScreenTarget and PopupTarget.
     */
    public abstract Target getTarget();

    public abstract void onSheetCreate();
}
