/*
 * Packs many one-argument callbacks into one class. Each instance captures two values and a kind
 * byte. invoke passes those two values plus the incoming argument to a static handler on a form
 * adapter, widget, popup, face-detection, identity-screen, video-ident or inference class. Whoever
 * creates one must pick a kind whose target matches the types of first, second and the argument
 * later passed.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import android.content.Context;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.ixrevan.sns.core.widget.SNSApplicantDataFieldView;
import com.ixrevan.sns.core.widget.SNSLabeledCheckBox;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBoolFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMutilselectFieldView;
import com.ixrevan.sns.databinding.SnsSumsubidStateDocumentsBinding;
import com.ixrevan.sns.databinding.SnsSumsubidStateNodataBinding;
import com.ixrevan.sns.databinding.WebViewBinding;
import com.ixrevan.sns.internal.core.domain.facedetector.DetectorResult;
import com.ixrevan.sns.internal.core.presentation.common.AttachSourcePopup;
import com.ixrevan.sns.internal.core.presentation.form.model.FileListFieldModel;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;
import com.ixrevan.sns.internal.features.presentation.prooface.FaceDetectorHandler;
import com.ixrevan.sns.internal.features.presentation.prooface.session.FaceSegmentGatherer;
import com.ixrevan.sns.internal.features.presentation.sumsubid.ListState;
import com.ixrevan.sns.internal.features.presentation.sumsubid.SuccessState;
import com.ixrevan.sns.internal.features.presentation.sumsubid.WebState;
import com.ixrevan.sns.internal.features.presentation.sumsubid.ui.SumsubIdScreen;
import com.ixrevan.sns.internal.features.presentation.videoident.presentation.SNSVideoIdentFragment;
import com.ixrevan.sns.internal.features.presentation.videoident.presentation.SNSVideoIdentViewModel;
import com.ixrevan.sns.internal.ml.core.DetectorUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import unnamed.ErrorCallback;
import unnamed.InferenceResult;

/** Shared one-argument callback; {@code kind} selects which target is invoked with the captured values. */
public final class DispatchCallback implements Function1 {
    /**
     * Values 0 to 11 have their own targets; any other value, including 12 or a negative byte,
     * falls to the default branch.
     */
    public final byte kind;
    /**
     * Passed as the target's first parameter. Its required type changes with kind: a
     * FileListFieldAdapter for kind 0, a Context for kind 10.
     */
    public final Object first;
    /**
     * Passed as the target's second parameter. For kinds 5, 6 and the default branch it is a
     * Function0 handed on to the target.
     */
    public final Object second;

    public DispatchCallback(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Returns whatever the target returns. Nothing is checked before the casts, so a mismatched
     * first, second or argument throws ClassCastException. For example, kind 0 with invoke("a")
     * runs FileListFieldAdapter.onValueChanged(first, second, "a").
     */
    @Override
    public final Object invoke(Object argument) {
        byte kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                return FileListFieldAdapter.onValueChanged((FileListFieldAdapter) first, (FileListFieldModel) second, (String) argument);
            case 1:
                return SNSApplicantDataFieldView.updateInputLayout((TextInputLayout) first, (SNSApplicantDataFieldView) second, (String) argument);
            case 2:
                return SNSApplicantDataBoolFieldView.onCheckedChanged((SNSApplicantDataBoolFieldView) first, (Function1) second, (Boolean) argument);
            case 3:
                return SNSApplicantDataMutilselectFieldView.onOptionChecked((SNSApplicantDataMutilselectFieldView) first,
                        (SNSLabeledCheckBox) second, (Boolean) argument);
            case 4:
                return AttachSourcePopup.onStringsLoaded((AttachSourcePopup) first, (View) second, (DynamicStrings) argument);
            case 5:
                return FaceDetectorHandler.onFaceDetected((FaceDetectorHandler) first, (Function0) second, (DetectorResult) argument);
            case 6:
                return FaceSegmentGatherer.onFaceDetected((FaceSegmentGatherer) first, (Function0) second, (DetectorResult) argument);
            case 7:
                return SumsubIdScreen.bindWebState((WebState) first, (SumsubIdScreen) second, (WebViewBinding) argument);
            case 8:
                return SumsubIdScreen.bindListState((ListState) first, (SumsubIdScreen) second, (SnsSumsubidStateDocumentsBinding) argument);
            case 9:
                return SumsubIdScreen.bindSuccessState((SuccessState) first, (SumsubIdScreen) second, (SnsSumsubidStateNodataBinding) argument);
            case 10:
                return SNSVideoIdentFragment.onPermissionResult((Context) first, (SNSVideoIdentFragment) second, (Boolean) argument);
            case 11:
                return SNSVideoIdentViewModel.onError((SNSVideoIdentViewModel) first, (ErrorCallback) second, (Throwable) argument);
            // The default branch receives every kind not listed above, so an out-of-range kind
            // silently reaches DetectorUtils instead of failing.
            default:
                return DetectorUtils.onInferenceResult((DetectorUtils) first, (Function0) second, (InferenceResult) argument);
        }
    }
}
