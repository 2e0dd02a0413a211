/*
 * Maps each layout controller state to one of four layout kinds and updates the views of an
 * MrtdLayoutHandler to match. When the kind changes, it refills the custom container from
 * AppInfo's instructions view handler and hides the intro, reading and result groups. It then
 * shows the group for the new kind unless a custom view took over, and calls updateLayout. Every
 * state then goes to bindState. While no custom view is shown, the MrtdStateHandler views are
 * filled: the intro animation, the reading texts and progress, or the result icon and texts.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.ixrevan.sns.core.data.listener.SNSIconHandler;
import com.ixrevan.sns.core.data.listener.SNSInstructionsViewHandler;
import com.ixrevan.sns.core.widget.SNSHorizontalProgressBarView;
import com.ixrevan.sns.core.widget.SNSStepViewExtensionsKt;
import com.ixrevan.sns.internal.core.common.AppInfo;
import com.ixrevan.sns.internal.core.common.ConfigurationUtils;
import com.ixrevan.sns.internal.core.presentation.intro.IntroScene;
import com.ixrevan.sns.internal.core.presentation.widget.SNSStepState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.ReflectiveFunctionBase;
import unnamed.Unreachable;

public final class MrtdLayoutStateListener extends ReflectiveFunctionBase implements Function1 {
    /**
     * Set when a ListeningState is shown and cleared by the next ReadingState, which resets
     * progress; the flag lives on this listener, so it persists across invocations.
     */
    private boolean listening;

    /**
     * Binds to the handler's onState with the handler as receiver, and invoke reads the handler
     * back from receiver.
     */
    public MrtdLayoutStateListener(MrtdLayoutHandler layoutHandler) {
        super(1, layoutHandler, MrtdLayoutHandler.class, "onState", "onState(Lcom/ixrevan/sns/internal/features/presentation/preview/photo/mrtd/MrtdLayoutController$State;)V", 0);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Runs the typed overload, then returns Unit to satisfy Function1.
        invoke((MrtdLayoutControllerState) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(MrtdLayoutControllerState mrtdLayoutControllerState) {
        MrtdLayoutHandler.LayoutState layoutState;
        MrtdLayoutHandler layoutHandler = (MrtdLayoutHandler) this.receiver;
        layoutHandler.getClass();
        // ListeningState and ReadingState both map to READING, so moving between them is not a
        // kind change. stateChanged then stays false, and the progress reset depends on the
        // listening flag instead.
        boolean isIntro = mrtdLayoutControllerState instanceof IntroState;
        if (isIntro) {
            layoutState = MrtdLayoutHandler.LayoutState.INTRO;
        } else if (mrtdLayoutControllerState instanceof ListeningState) {
            layoutState = MrtdLayoutHandler.LayoutState.READING;
        } else if (mrtdLayoutControllerState instanceof ReadingState) {
            layoutState = MrtdLayoutHandler.LayoutState.READING;
        } else if (mrtdLayoutControllerState instanceof CompleteState) {
            layoutState = MrtdLayoutHandler.LayoutState.RESULT_SUCCESS;
        } else if (mrtdLayoutControllerState instanceof ErrorState) {
            layoutState = MrtdLayoutHandler.LayoutState.RESULT_ERROR;
        } else {
            Unreachable.fail();
            return;
        }
        boolean stateChanged = true;
        // Everything up to updateLayout runs only when the kind differs from the stored one, so
        // repeated states of the same kind only rebind their contents.
        if (layoutState != layoutHandler.layoutState) {
            layoutHandler.layoutState = layoutState;
            MrtdCustomLayoutState mrtdCustomLayoutState = layoutHandler.resultController;
            IntroScene introScene = null;
            // Each kind picks the IntroScene whose name is passed to the instructions view
            // handler; RESULT_ERROR, for example, gives MRTD_FAILED.
            switch (layoutState) {
                case INTRO:
                    introScene = IntroScene.MRTD_PREPARING;
                    break;
                case READING:
                    introScene = IntroScene.MRTD_SCANNING;
                    break;
                case RESULT_SUCCESS:
                    introScene = IntroScene.MRTD_SCANNED;
                    break;
                case RESULT_ERROR:
                    introScene = IntroScene.MRTD_FAILED;
                    break;
                default:
                    Unreachable.fail();
                    return;
            }
            ViewGroup viewGroup = (FrameLayout) mrtdCustomLayoutState.customViewContainer.getValue(mrtdCustomLayoutState, MrtdCustomLayoutState.propertyDelegates[0]);
            if (viewGroup != null) {
                // Clearing the container first means each kind change starts empty, so a custom
                // view from the previous kind never remains.
                viewGroup.removeAllViews();
            }
            // A custom instructions view, when provided, replaces the default layout
            SNSInstructionsViewHandler instructionsViewHandler = AppInfo.instance.getInstructionsViewHandler();
            // The handler is asked for a fullscreen view for the IDENTITY step, with country and
            // document type taken from the content provider. A null handler or a null returned
            // view leaves the default layout in use.
            View onVerificationStep = instructionsViewHandler != null ? instructionsViewHandler.onVerificationStep(mrtdCustomLayoutState.owner.requireContext(), "IDENTITY", ((MrtdDocumentParams) mrtdCustomLayoutState.contentProvider.invoke()).country, introScene.getSceneName(), SNSInstructionsViewHandler.Position.FULLSCREEN.getValue(), ((MrtdDocumentParams) mrtdCustomLayoutState.contentProvider.invoke()).documentType) : null;
            // shown records whether a custom view replaced the default layout; while it is true,
            // the group visibility and state view updates further down are skipped.
            mrtdCustomLayoutState.shown = onVerificationStep != null;
            ViewGroup container;
            if (onVerificationStep != null && (container = (FrameLayout) mrtdCustomLayoutState.customViewContainer.getValue(mrtdCustomLayoutState, MrtdCustomLayoutState.propertyDelegates[0])) != null) {
                // -1 in both dimensions makes the custom view match the container's width and
                // height.
                container.addView(onVerificationStep, new FrameLayout.LayoutParams(-1, -1));
            }
            View view = (FrameLayout) mrtdCustomLayoutState.customViewContainer.getValue(mrtdCustomLayoutState, MrtdCustomLayoutState.propertyDelegates[0]);
            if (view != null) {
                // 0 is VISIBLE and 8 is GONE, so the container takes space only when it holds a
                // custom view.
                view.setVisibility(mrtdCustomLayoutState.shown ? 0 : 8);
            }
            // All three groups are hidden before any one is shown, so only the group for the
            // current kind ends up visible; with a custom view, all three stay hidden.
            View view2 = (View) layoutHandler.introGroup.getValue(layoutHandler, MrtdLayoutHandler.delegatedProperties[0]);
            if (view2 != null) {
                view2.setVisibility(8);
            }
            Group group = (Group) layoutHandler.readingGroup.getValue(layoutHandler, MrtdLayoutHandler.delegatedProperties[1]);
            if (group != null) {
                group.setVisibility(8);
            }
            Group group2 = (Group) layoutHandler.resultGroup.getValue(layoutHandler, MrtdLayoutHandler.delegatedProperties[2]);
            if (group2 != null) {
                group2.setVisibility(8);
            }
            if (!layoutHandler.resultController.shown) {
                switch (layoutState) {
                    case INTRO:
                        View view3 = (View) layoutHandler.introGroup.getValue(layoutHandler, MrtdLayoutHandler.delegatedProperties[0]);
                        if (view3 != null) {
                            view3.setVisibility(0);
                            break;
                        }
                        break;
                    case READING:
                        Group group3 = (Group) layoutHandler.readingGroup.getValue(layoutHandler, MrtdLayoutHandler.delegatedProperties[1]);
                        if (group3 != null) {
                            group3.setVisibility(0);
                            break;
                        }
                        break;
                    case RESULT_SUCCESS:
                        // RESULT_SUCCESS and RESULT_ERROR share the result group, and the icon and
                        // texts set further down tell them apart.
                        Group group4 = (Group) layoutHandler.resultGroup.getValue(layoutHandler, MrtdLayoutHandler.delegatedProperties[2]);
                        if (group4 != null) {
                            group4.setVisibility(0);
                            break;
                        }
                        break;
                    case RESULT_ERROR:
                        Group group5 = (Group) layoutHandler.resultGroup.getValue(layoutHandler, MrtdLayoutHandler.delegatedProperties[2]);
                        if (group5 != null) {
                            group5.setVisibility(0);
                            break;
                        }
                        break;
                    default:
                        Unreachable.fail();
                        return;
                }
            }
            // Runs only after a kind change, once group visibility is settled.
            layoutHandler.updateLayout();
        } else {
            stateChanged = false;
        }
        // bindState runs for every state, including repeated states of the same kind and states
        // that arrive while a custom view is shown.
        layoutHandler.bindState(mrtdLayoutControllerState);
        if (!layoutHandler.resultController.shown) {
            MrtdStateHandler stateHandler = layoutHandler.stateHandler;
            // The animation changes only on a kind change. Entering INTRO sets the animation from
            // the onAction config and plays it, and entering any other kind cancels it, so
            // same-kind updates never restart it.
            if (stateChanged) {
                if (isIntro) {
                    LottieAnimationView lottieAnimationView = (LottieAnimationView) stateHandler.introAnimation.getValue(stateHandler, MrtdStateHandler.delegatedProperties[0]);
                    if (lottieAnimationView != null) {
                        lottieAnimationView.setAnimation(((InstructionConfig) stateHandler.onAction.invoke()).instructionRes);
                    }
                    LottieAnimationView lottieAnimationView2 = (LottieAnimationView) stateHandler.introAnimation.getValue(stateHandler, MrtdStateHandler.delegatedProperties[0]);
                    if (lottieAnimationView2 != null) {
                        lottieAnimationView2.playAnimation();
                    }
                } else {
                    LottieAnimationView lottieAnimationView3 = (LottieAnimationView) stateHandler.introAnimation.getValue(stateHandler, MrtdStateHandler.delegatedProperties[0]);
                    if (lottieAnimationView3 != null) {
                        lottieAnimationView3.cancelAnimation();
                    }
                }
            }
            if (isIntro) {
                stateHandler.bindIntro((IntroState) mrtdLayoutControllerState);
            } else if (mrtdLayoutControllerState instanceof ListeningState) {
                ListeningState listeningState = (ListeningState) mrtdLayoutControllerState;
                // Shows an indeterminate bar and sets the flag, so that the next ReadingState
                // resets the progress even though the kind does not change.
                listening = true;
                TextView textView = (TextView) stateHandler.readingTitle.getValue(stateHandler, MrtdStateHandler.delegatedProperties[4]);
                if (textView != null) {
                    textView.setText(listeningState.title);
                }
                TextView textView2 = (TextView) stateHandler.readingSubtitle.getValue(stateHandler, MrtdStateHandler.delegatedProperties[5]);
                if (textView2 != null) {
                    textView2.setText(listeningState.subtitle);
                }
                SNSHorizontalProgressBarView sNSHorizontalProgressBarView = (SNSHorizontalProgressBarView) stateHandler.readingProgress.getValue(stateHandler, MrtdStateHandler.delegatedProperties[6]);
                if (sNSHorizontalProgressBarView != null) {
                    sNSHorizontalProgressBarView.setIndeterminate(true);
                }
            } else if (mrtdLayoutControllerState instanceof ReadingState) {
                ReadingState readingState = (ReadingState) mrtdLayoutControllerState;
                // Progress is reset to 0 only when entering READING or when coming from
                // Listening, which shares the READING layout kind.
                if (stateChanged || listening) {
                    listening = false;
                    SNSHorizontalProgressBarView sNSHorizontalProgressBarView2 = (SNSHorizontalProgressBarView) stateHandler.readingProgress.getValue(stateHandler, MrtdStateHandler.delegatedProperties[6]);
                    if (sNSHorizontalProgressBarView2 != null) {
                        sNSHorizontalProgressBarView2.setIndeterminate(false);
                    }
                    SNSHorizontalProgressBarView sNSHorizontalProgressBarView3 = (SNSHorizontalProgressBarView) stateHandler.readingProgress.getValue(stateHandler, MrtdStateHandler.delegatedProperties[6]);
                    if (sNSHorizontalProgressBarView3 != null) {
                        sNSHorizontalProgressBarView3.setProgress(0);
                    }
                }
                // Titles and progress are applied on every ReadingState, after any reset above, so
                // a reset bar moves from 0 toward the reported value.
                TextView textView3 = (TextView) stateHandler.readingTitle.getValue(stateHandler, MrtdStateHandler.delegatedProperties[4]);
                if (textView3 != null) {
                    textView3.setText(readingState.title);
                }
                TextView textView4 = (TextView) stateHandler.readingSubtitle.getValue(stateHandler, MrtdStateHandler.delegatedProperties[5]);
                if (textView4 != null) {
                    textView4.setText(readingState.subtitle);
                }
                SNSHorizontalProgressBarView sNSHorizontalProgressBarView4 = (SNSHorizontalProgressBarView) stateHandler.readingProgress.getValue(stateHandler, MrtdStateHandler.delegatedProperties[6]);
                if (sNSHorizontalProgressBarView4 != null) {
                    sNSHorizontalProgressBarView4.setProgressCompat(readingState.progress, true);
                }
            } else if (mrtdLayoutControllerState instanceof CompleteState) {
                CompleteState completeState = (CompleteState) mrtdLayoutControllerState;
                if (stateChanged) {
                    // Icon setup runs only when entering the result kind. It sets step state
                    // APPROVED and the SUCCESS icon from the icon handler, then sets visibility 4
                    // (INVISIBLE) before animateIn.
                    ImageView resultIcon22 = stateHandler.getResultIcon2();
                    if (resultIcon22 != null) {
                        SNSStepViewExtensionsKt.setSnsStepState(resultIcon22, SNSStepState.APPROVED);
                    }
                    ImageView resultIcon23 = stateHandler.getResultIcon2();
                    if (resultIcon23 != null) {
                        resultIcon23.setImageDrawable(AppInfo.instance.getIconHandler().onResolveIcon(stateHandler.owner.requireContext(), SNSIconHandler.SNSResultIcons.SUCCESS.getImageName()));
                    }
                    View resultIcon24 = stateHandler.getResultIcon2();
                    if (resultIcon24 != null) {
                        resultIcon24.setVisibility(4);
                    }
                    ImageView resultIcon25 = stateHandler.getResultIcon2();
                    if (resultIcon25 != null) {
                        ConfigurationUtils.animateIn(resultIcon25);
                    }
                }
                // The title is refreshed for every CompleteState, and the subtitle is passed null
                // through setTextOrHide.
                TextView textView5 = (TextView) stateHandler.resultTitle.getValue(stateHandler, MrtdStateHandler.delegatedProperties[8]);
                if (textView5 != null) {
                    textView5.setText(completeState.title);
                }
                TextView textView6 = (TextView) stateHandler.resultSubtitle.getValue(stateHandler, MrtdStateHandler.delegatedProperties[9]);
                if (textView6 != null) {
                    ConfigurationUtils.setTextOrHide(textView6, null);
                }
            } else if (mrtdLayoutControllerState instanceof ErrorState) {
                ErrorState errorState = (ErrorState) mrtdLayoutControllerState;
                // The error path sets step state REJECTED and the FAILURE icon, but it does not
                // change the icon's visibility or call animateIn.
                if (stateChanged) {
                    ImageView resultIcon26 = stateHandler.getResultIcon2();
                    if (resultIcon26 != null) {
                        SNSStepViewExtensionsKt.setSnsStepState(resultIcon26, SNSStepState.REJECTED);
                    }
                    ImageView resultIcon27 = stateHandler.getResultIcon2();
                    if (resultIcon27 != null) {
                        resultIcon27.setImageDrawable(AppInfo.instance.getIconHandler().onResolveIcon(stateHandler.owner.requireContext(), SNSIconHandler.SNSResultIcons.FAILURE.getImageName()));
                    }
                }
                TextView textView7 = (TextView) stateHandler.resultTitle.getValue(stateHandler, MrtdStateHandler.delegatedProperties[8]);
                if (textView7 != null) {
                    textView7.setText(errorState.title);
                }
                // As in the success case, the subtitle gets null through setTextOrHide, so only
                // the title carries text from the state.
                TextView textView8 = (TextView) stateHandler.resultSubtitle.getValue(stateHandler, MrtdStateHandler.delegatedProperties[9]);
                if (textView8 != null) {
                    ConfigurationUtils.setTextOrHide(textView8, null);
                }
            } else {
                // Only a state outside the handled types reaches Unreachable.fail here.
                stateHandler.getClass();
                Unreachable.fail();
            }
        }
    }
}
