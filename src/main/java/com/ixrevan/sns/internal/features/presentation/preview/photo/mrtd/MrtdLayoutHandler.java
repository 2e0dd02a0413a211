/*
 * Drives the two buttons of the MRTD reading screen from a view model and from a config supplier.
 * The constructor builds three child components with this handler as parent and gives each a
 * MrtdLayoutCallback with its own code. Once the view exists, onViewCreated subscribes to the view
 * model. From there, render fills button texts from a view state, while updateLayout uses the
 * stored layoutState to show or hide the buttons and attach their click listeners. Button clicks
 * report an analytics event and then send a skip, cancel or retry intent to the view model's
 * store.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixrevan.sns.R$id;
import com.ixrevan.sns.core.presentation.base.DelegateFactory;
import com.ixrevan.sns.core.widget.SNSSecondaryButton;
import com.ixrevan.sns.internal.core.analytics.ScreenAnalytics;
import com.ixrevan.sns.internal.core.analytics.Control;
import com.ixrevan.sns.internal.core.common.AppListener;
import com.ixrevan.sns.internal.core.common.ConfigurationUtils;
import com.ixrevan.sns.internal.core.presentation.common.ViewIdProperty;
import com.ixrevan.sns.internal.core.presentation.common.ViewLifecycleComponent;
import com.ixrevan.sns.internal.features.data.model.common.DocumentArgs;
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.ActionClickCallback;
import unnamed.KProperty;
import unnamed.Lazy;
import unnamed.LazyFactory;
import unnamed.Unreachable;

public final class MrtdLayoutHandler extends ViewLifecycleComponent {
    /**
     * Property descriptors passed to each ViewIdProperty.getValue; the getters depend on this
     * order, with index 3 for the primary and index 4 for the secondary button.
     */
    public static final KProperty[] delegatedProperties = {DelegateFactory.property(MrtdLayoutHandler.class, "groupIntro",
            "getGroupIntro()Landroid/view/View;", 0),
            DelegateFactory.property(MrtdLayoutHandler.class, "groupReading",
            "getGroupReading()Landroidx/constraintlayout/widget/Group;", 0),
            DelegateFactory.property(MrtdLayoutHandler.class, "groupResult",
            "getGroupResult()Landroidx/constraintlayout/widget/Group;", 0),
            DelegateFactory.property(MrtdLayoutHandler.class, "btnPrimary", "getBtnPrimary()Landroid/widget/Button;",
            0),
            DelegateFactory.property(MrtdLayoutHandler.class, "btnSecondary",
            "getBtnSecondary()Lcom/ixrevan/sns/core/widget/SNSSecondaryButton;", 0)};
    /**
     * Which button arrangement updateLayout applies; null means none, and it is reset to null when
     * the view is destroyed.
     */
    public MrtdLayoutHandler$LayoutState layoutState;
    /**
     * Invoked on every config read rather than cached, so each accessor sees the config current at
     * call time.
     */
    public final Function0 stateProvider;
    public final String tag;
    /**
     * Wraps the view model factory; every use reads it through getValue and casts it to
     * MrtdViewModel.
     */
    public final Lazy viewModel;
    public final ViewIdProperty introGroup;
    public final ViewIdProperty readingGroup;
    public final ViewIdProperty resultGroup;
    public final ViewIdProperty primaryButton;
    public final ViewIdProperty secondaryButton;
    public final MrtdInstructionBottomSheet readingController;
    public final MrtdStateHandler stateHandler;
    public final MrtdCustomLayoutState resultController;

    public MrtdLayoutHandler(MrtdFragment fragment, Function0 viewModelFactory, Function0 stateProvider) {
        super(fragment, null);
        this.stateProvider = stateProvider;
        tag = "MrtdLayoutHandler";
        viewModel = LazyFactory.lazy(viewModelFactory);
        // Each tracked item resolves its view by id on getValue and can yield null, so every
        // caller of the getters checks for null before use.
        introGroup = createTrackedItem(R$id.sns_intro_group);
        readingGroup = createTrackedItem(R$id.sns_reading_group);
        resultGroup = createTrackedItem(R$id.sns_result_group);
        primaryButton = createTrackedItem(R$id.sns_primary_button);
        secondaryButton = createTrackedItem(R$id.sns_secondary_button);
        // Child components share this handler as parent; MrtdLayoutCallback codes 0 to 3 tell the
        // callbacks apart, and the state handler receives codes 1 and 2 as its ready and action
        // callbacks.
        readingController = new MrtdInstructionBottomSheet(this, new MrtdLayoutCallback(this, (byte) 0));
        stateHandler = new MrtdStateHandler(this, new MrtdLayoutCallback(this, (byte) 1),
                new MrtdLayoutCallback(this, (byte) 2));
        resultController = new MrtdCustomLayoutState(this, new MrtdLayoutCallback(this, (byte) 3));
    }

    /**
     * Reports the skip control and then sends SkipIntent; the analytics call comes first so the
     * event is recorded before the store reacts.
     */
    public static final void onSkipClicked(MrtdLayoutHandler handler, View view) {
        ScreenAnalytics.trackControl(handler.owner.getAnalyticsDelegate(), handler.owner.getScreen(),
                handler.owner.getIdDocSetType(), Control.SkipButton, null, 24);
        ((MrtdViewModel) handler.viewModel.getValue()).store.intent(SkipIntent.INSTANCE);
    }

    public static final void onCancelClicked(MrtdLayoutHandler handler, View view) {
        ScreenAnalytics.trackControl(handler.owner.getAnalyticsDelegate(), handler.owner.getScreen(),
                handler.owner.getIdDocSetType(), Control.CancelButton, null, 24);
        ((MrtdViewModel) handler.viewModel.getValue()).store.intent(CancelIntent.INSTANCE);
    }

    /**
     * Reports the retry control before sending RetryIntent, unlike retryWithoutTracking, which
     * sends the same intent without the analytics call.
     */
    public static final void onRetryClicked(MrtdLayoutHandler handler, View view) {
        ScreenAnalytics.trackControl(handler.owner.getAnalyticsDelegate(), handler.owner.getScreen(),
                handler.owner.getIdDocSetType(), Control.RetryButton, null, 24);
        ((MrtdViewModel) handler.viewModel.getValue()).store.intent(RetryIntent.INSTANCE);
    }

    /**
     * Has the same body as onSkipClicked, so both send the same tracking event and the same
     * intent.
     */
    public static final void onIntroSkipClicked(MrtdLayoutHandler handler, View view) {
        ScreenAnalytics.trackControl(handler.owner.getAnalyticsDelegate(), handler.owner.getScreen(),
                handler.owner.getIdDocSetType(), Control.SkipButton, null, 24);
        ((MrtdViewModel) handler.viewModel.getValue()).store.intent(SkipIntent.INSTANCE);
    }

    // Applies the button texts (and the retry action, if any) for the given state.
    public final void render(MrtdViewState state) {
        // Intro sets both texts; the primary uses setText while the secondary goes through
        // ConfigurationUtils.applyText.
        if (state instanceof IntroState) {
            TextView view = getPrimaryButton();
            if (view != null) {
                view.setText(((IntroState) state).primaryButtonText);
            }
            SNSSecondaryButton button = getSecondaryButton();
            if (button != null) {
                ConfigurationUtils.applyText(button, ((IntroState) state).secondaryButtonText);
                return;
            }
        } else if (state instanceof ReadingState) {
            // Reading and waiting states only change the secondary button text; the primary keeps
            // whatever text it already had.
            TextView view = getSecondaryButton();
            if (view != null) {
                view.setText(((ReadingState) state).secondaryButtonText);
                return;
            }
        } else if (state instanceof WaitingState) {
            TextView view = getSecondaryButton();
            if (view != null) {
                view.setText(((WaitingState) state).secondaryButtonText);
                return;
            }
        } else {
            // HiddenState leaves the buttons untouched, and any other state type reaches
            // Unreachable.fail.
            if (!(state instanceof ResultState)) {
                if (state instanceof HiddenState) {
                    return;
                }
                Unreachable.fail();
                return;
            }
            Button button = getPrimaryButton();
            if (button != null) {
                ConfigurationUtils.applyText(button, ((ResultState) state).primaryButtonText);
            }
            SNSSecondaryButton button1 = getSecondaryButton();
            if (button1 != null) {
                ConfigurationUtils.applyText(button1, ((ResultState) state).secondaryButtonText);
            }
            // With a retry document, the primary button's listener is replaced by an
            // ActionClickCallback carrying it; this overwrites any listener updateLayout set, and
            // a later updateLayout in the RESULT_ERROR state overwrites it in turn.
            DocumentArgs document = ((ResultState) state).retryDocument;
            if (document != null) {
                View view = getPrimaryButton();
                if (view != null) {
                    view.setOnClickListener(new ActionClickCallback(this, document, (byte) 7));
                }
            }
        }
    }

    @Override
    public final String getTag() {
        return tag;
    }

    @Override
    public final void onViewCreated() {
        observeViewModel((MrtdViewModel) viewModel.getValue(), new MrtdLayoutStateObserver(this));
    }

    @Override
    public final void onViewDestroyed() {
        // Clearing the state makes updateLayout a no-op until a new state is stored, so no
        // listeners are attached while the view is gone.
        layoutState = null;
    }

    /**
     * Applies the arrangement for layoutState. For example, READING hides the primary button
     * (visibility 8, View.GONE), shows the secondary one (0, View.VISIBLE) with an outline and
     * gives it listener code 2; RESULT_SUCCESS hides both and attaches nothing.
     */
    public final void updateLayout() {
        MrtdLayoutHandler$LayoutState state = layoutState;
        if (state != null) {
            switch (state) {
                // Intro and error both show both buttons without an outline and set listeners on
                // both, differing only in the listener codes: 3 and 4 here, 0 and 1 for
                // RESULT_ERROR.
                case INTRO:
                    {
                        View view = getPrimaryButton();
                        if (view != null) {
                            view.setVisibility(0);
                        }
                        View view1 = getSecondaryButton();
                        if (view1 != null) {
                            view1.setVisibility(0);
                        }
                        SNSSecondaryButton button = getSecondaryButton();
                        if (button != null) {
                            button.setDrawOutline(false);
                        }
                        View view2 = getPrimaryButton();
                        if (view2 != null) {
                            view2.setOnClickListener(new MrtdLayoutHandler$MrtdClickListener(this, (byte) 3));
                        }
                        View view3 = getSecondaryButton();
                        if (view3 != null) {
                            view3.setOnClickListener(new MrtdLayoutHandler$MrtdClickListener(this, (byte) 4));
                        }
                        break;
                    }
                case READING:
                    {
                        View view = getPrimaryButton();
                        if (view != null) {
                            view.setVisibility(8);
                        }
                        View view1 = getSecondaryButton();
                        if (view1 != null) {
                            view1.setVisibility(0);
                        }
                        SNSSecondaryButton button = getSecondaryButton();
                        if (button != null) {
                            button.setDrawOutline(true);
                        }
                        View view2 = getSecondaryButton();
                        if (view2 != null) {
                            view2.setOnClickListener(new MrtdLayoutHandler$MrtdClickListener(this, (byte) 2));
                            return;
                        }
                        break;
                    }
                case RESULT_SUCCESS:
                    {
                        View view = getPrimaryButton();
                        if (view != null) {
                            view.setVisibility(8);
                        }
                        View view1 = getSecondaryButton();
                        if (view1 != null) {
                            view1.setVisibility(8);
                            return;
                        }
                        break;
                    }
                case RESULT_ERROR:
                    {
                        View view = getPrimaryButton();
                        if (view != null) {
                            view.setVisibility(0);
                        }
                        View view1 = getSecondaryButton();
                        if (view1 != null) {
                            view1.setVisibility(0);
                        }
                        SNSSecondaryButton button = getSecondaryButton();
                        if (button != null) {
                            button.setDrawOutline(false);
                        }
                        View view2 = getPrimaryButton();
                        if (view2 != null) {
                            view2.setOnClickListener(new MrtdLayoutHandler$MrtdClickListener(this, (byte) 0));
                        }
                        View view3 = getSecondaryButton();
                        if (view3 != null) {
                            view3.setOnClickListener(new MrtdLayoutHandler$MrtdClickListener(this, (byte) 1));
                            return;
                        }
                        break;
                    }
                // Any LayoutState constant without a case ends in Unreachable.fail.
                default:
                    Unreachable.fail();
                    return;
            }
        }
    }

    public final Button getPrimaryButton() {
        return (Button) primaryButton.getValue(this, delegatedProperties[3]);
    }

    public final SNSSecondaryButton getSecondaryButton() {
        return (SNSSecondaryButton) secondaryButton.getValue(this, delegatedProperties[4]);
    }

    /**
     * These static accessors each invoke stateProvider anew and cast the result to ESignConfig, so
     * a provider returning another type throws ClassCastException.
     */
    public static final BottomSheetConfig getBottomSheetConfig(MrtdLayoutHandler handler) {
        return ((ESignConfig) handler.stateProvider.invoke()).bottomSheetConfig;
    }

    /**
     * Returns Unit.INSTANCE so it can serve where a Kotlin function returning Unit is expected;
     * its only effect is showing the instruction bottom sheet.
     */
    public static final Unit showInstructions(MrtdLayoutHandler handler) {
        handler.readingController.show();
        return Unit.INSTANCE;
    }

    public static final InstructionConfig getInstructionConfig(MrtdLayoutHandler handler) {
        return ((ESignConfig) handler.stateProvider.invoke()).instructionConfig;
    }

    public static final CustomLayoutConfig getCustomLayoutConfig(MrtdLayoutHandler handler) {
        return ((ESignConfig) handler.stateProvider.invoke()).customLayoutConfig;
    }

    /**
     * Reports the retry control, then asks the app listener to open the given document; without a
     * listener only the event is sent, and a listener that is not an SNSAppActivity fails the
     * cast.
     */
    public static final void onRetryDocumentClicked(MrtdLayoutHandler handler, DocumentArgs document, View view) {
        ScreenAnalytics.trackControl(handler.owner.getAnalyticsDelegate(), handler.owner.getScreen(),
                handler.owner.getIdDocSetType(), Control.RetryButton, null, 24);
        AppListener listener = handler.owner.getAppListener$idensic_mobile_sdk_aar_defaultRelease();
        if (listener != null) {
            ((SNSAppActivity) listener).showDocument(document);
        }
    }

    // Sends the retry intent without reporting the click.
    public static final void retryWithoutTracking(MrtdLayoutHandler handler, View view) {
        ((MrtdViewModel) handler.viewModel.getValue()).store.intent(RetryIntent.INSTANCE);
    }
}
