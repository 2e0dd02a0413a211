/*
 * Lets one Function0 class stand for many zero-argument callbacks. The constructor stores a target
 * object and a byte code, and invoke switches on the code to call a static method of the matching
 * class, casting the target to that method's parameter type and returning its result unchanged.
 * Codes 0 to 28 each pick one method, and every other byte value falls to StatusScreen.lazyInit,
 * so the code and the target's type must be chosen together when an instance is built.
 */
package com.ixrevan.sns.internal.features.data.repository.socket;

import android.view.View;

import com.ixrevan.sns.internal.features.domain.ReviewOptionsUseCase;
import com.ixrevan.sns.internal.features.domain.SdkInitializer;
import com.ixrevan.sns.internal.features.domain.SecurityStatusCheck;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdApplicantUseCase;
import com.ixrevan.sns.internal.features.domain.utils.TaggedLog;
import com.ixrevan.sns.internal.features.presentation.camera.CameraController;
import com.ixrevan.sns.internal.features.presentation.camera.CameraScreen;
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.AutoCaptureHintPresenter;
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentCapture;
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentView;
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.ShowPhotoMadeAnimation2;
import com.ixrevan.sns.internal.features.presentation.camera.photo.selfie.SelfieCapture;
import com.ixrevan.sns.internal.features.presentation.common.WarningBottomSheet;
import com.ixrevan.sns.internal.features.presentation.error.ErrorViewModel;
import com.ixrevan.sns.internal.features.presentation.esign.ESignFragment;
import com.ixrevan.sns.internal.features.presentation.exitsurvey.ExitSurveyFragment;
import com.ixrevan.sns.internal.features.presentation.geo.GeoViewModelFactory;
import com.ixrevan.sns.internal.features.presentation.intro.IntroFragment;
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity;
import com.ixrevan.sns.internal.features.presentation.otp.OtpInputFragment;
import com.ixrevan.sns.internal.features.presentation.paymentmethod.selector.PaymentMethodSelectorViewModel;
import com.ixrevan.sns.internal.features.presentation.poa.ProofOfAddressUploadFragment;
import com.ixrevan.sns.internal.features.presentation.preview.applicantdata.ApplicantDataOwner;
import com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.pin.EidPinScreen;
import com.ixrevan.sns.internal.features.presentation.preview.photo.common.PhotoPreview;
import com.ixrevan.sns.internal.features.presentation.preview.photo.identity.IdentityPhotoFragment;
import com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.MrtdPreview;
import com.ixrevan.sns.internal.features.presentation.preview.selfie.SelfiePreview;
import com.ixrevan.sns.internal.features.presentation.questionnaire.SNSQuestionnaireFragment;
import com.ixrevan.sns.internal.features.presentation.restrictions.RestrictionsFragment;
import com.ixrevan.sns.internal.features.presentation.result.ResultScreen;
import com.ixrevan.sns.internal.features.presentation.status.StatusScreen;

import kotlin.jvm.functions.Function0;

// Shared Function0 that forwards to the lambda body selected by type, passing the captured target
public final class StaticCallDispatcher implements Function0 {
    /**
     * Selects the method; it is fixed at construction, so one instance always makes the same call.
     */
    public final byte type;
    /**
     * Passed as the only argument; its runtime type must fit the cast in the chosen case, or
     * invoke throws ClassCastException.
     */
    public final Object target;

    /**
     * Arguments come target first and code second, the reverse of the field order; for example new
     * StaticCallDispatcher(repository, (byte) 0) calls observeFrames on that repository.
     */
    public StaticCallDispatcher(Object obj, byte b) {
        this.type = b;
        this.target = obj;
    }

    /**
     * Reads the target into a local once, runs exactly one case and returns what that static
     * method returned, which may be of any type since the result is Object.
     */
    @Override
    public final Object invoke() {
        Object objObserveFrames;
        Object target = this.target;
        // A byte switch whose cases cover 0 through 28 without gaps, so a new target needs a new
        // case number and a matching cast.
        switch (this.type) {
            case 0:
                // Code 0 is the one call into this package's WebSocketRepository, which is also
                // its target type.
                objObserveFrames = WebSocketRepository.observeFrames((WebSocketRepository) target);
                break;
            case 1:
                // Here the target is an SdkInitializer, though the method belongs to
                // SecurityStatusCheck; the owner class and the target type differ.
                objObserveFrames = SecurityStatusCheck.lazyInit((SdkInitializer) target);
                break;
            case 2:
                objObserveFrames = MrtdApplicantUseCase.lazyInit((MrtdApplicantUseCase) target);
                break;
            case 3:
                objObserveFrames = ReviewOptionsUseCase.lazyInit((ReviewOptionsUseCase) target);
                break;
            case 4:
                objObserveFrames = CameraController.lazyInit((CameraController) target);
                break;
            case 5:
                // The target type is ShowPhotoMadeAnimation2, not DocumentCapture.
                objObserveFrames = DocumentCapture.lazyInit((ShowPhotoMadeAnimation2) target);
                break;
            case 6:
                // Any android View is accepted as the target for this case.
                objObserveFrames = DocumentView.lazyInit((View) target);
                break;
            case 7:
                // Not a lazyInit call; this case returns the result of resolveBackgroundColor.
                objObserveFrames = AutoCaptureHintPresenter.resolveBackgroundColor((AutoCaptureHintPresenter) target);
                break;
            case 8:
                objObserveFrames = SelfieCapture.lazyInit((SelfieCapture) target);
                break;
            case 9:
                objObserveFrames = CameraScreen.lazyInit((CameraScreen) target);
                break;
            case 10:
                // Also not a lazyInit call: the result of hideSheet is returned.
                objObserveFrames = WarningBottomSheet.hideSheet((WarningBottomSheet) target);
                break;
            case 11:
                objObserveFrames = ErrorViewModel.lazyInit((ErrorViewModel) target);
                break;
            case 12:
                objObserveFrames = ESignFragment.createViewModelFactory((ESignFragment) target);
                break;
            case 13:
                objObserveFrames = ExitSurveyFragment.lazyInit((ExitSurveyFragment) target);
                break;
            case 14:
                // The target is cast to TaggedLog, not to the factory class.
                objObserveFrames = GeoViewModelFactory.createLocationProvider((TaggedLog) target);
                break;
            case 15:
                objObserveFrames = IntroFragment.lazyInit((IntroFragment) target);
                break;
            case 16:
                objObserveFrames = SNSAppActivity.lazyInit((SNSAppActivity) target);
                break;
            case 17:
                objObserveFrames = OtpInputFragment.lazyInit((OtpInputFragment) target);
                break;
            case 18:
                objObserveFrames = PaymentMethodSelectorViewModel.lazyInit((PaymentMethodSelectorViewModel) target);
                break;
            case 19:
                objObserveFrames = ProofOfAddressUploadFragment.lazyInit((ProofOfAddressUploadFragment) target);
                break;
            case 20:
                objObserveFrames = ApplicantDataOwner.lazyInit((ApplicantDataOwner) target);
                break;
            case 21:
                objObserveFrames = EidPinScreen.lazyInit((EidPinScreen) target);
                break;
            case 22:
                objObserveFrames = PhotoPreview.lazyInit((PhotoPreview) target);
                break;
            case 23:
                objObserveFrames = IdentityPhotoFragment.lazyInit((IdentityPhotoFragment) target);
                break;
            case 24:
                objObserveFrames = MrtdPreview.lazyInit((MrtdPreview) target);
                break;
            case 25:
                // Calls lazyValue rather than lazyInit.
                objObserveFrames = SelfiePreview.lazyValue((SelfiePreview) target);
                break;
            case 26:
                objObserveFrames = SNSQuestionnaireFragment.lazyInit((SNSQuestionnaireFragment) target);
                break;
            case 27:
                objObserveFrames = RestrictionsFragment.lazyInit((RestrictionsFragment) target);
                break;
            case 28:
                objObserveFrames = ResultScreen.lazyInit((ResultScreen) target);
                break;
            // Catches 29 as well as every other unlisted byte, negatives included; for example,
            // code 30 with a StatusScreen target still calls StatusScreen.lazyInit, while a
            // mismatched target throws.
            default:
                objObserveFrames = StatusScreen.lazyInit((StatusScreen) target);
                break;
        }
        // Returned as is, with no wrapping or null check.
        return objObserveFrames;
    }
}
