/*
 * A single Function1 that uses a type tag to pick one of eight static handlers. The chosen handler
 * gets the stored value as its first argument and the invoked argument, cast to the handler's
 * type, as its second. The handler's result is returned. If the tag does not match the runtime
 * types of value and item, a ClassCastException is thrown.
 */
package com.ixrevan.sns.internal.features.presentation.simplepicker;

import android.graphics.Bitmap;

import com.ixrevan.sns.internal.features.data.model.common.CameraActionType;
import com.ixrevan.sns.internal.features.data.model.common.SdkConfig;
import com.ixrevan.sns.internal.features.presentation.status.StatusScreen;
import com.ixrevan.sns.internal.features.presentation.sumsubid.SumsubIdController;
import com.ixrevan.sns.internal.features.presentation.utils.DocumentCaptureHelper;
import com.ixrevan.sns.internal.features.presentation.verification2.phone.PhoneFragment;
import com.ixrevan.sns.internal.features.presentation.verification2.phone.PhoneInputState;
import com.ixrevan.sns.internal.features.presentation.videoident.chat.VideoChatScreen;
import com.ixrevan.sns.internal.features.presentation.videoident.presentation.LanguageSelectionFragment;
import com.ixrevan.sns.internal.features.presentation.videoident.presentation.LanguageSelectionViewModel;
import com.ixrevan.sns.internal.features.presentation.videoident.presentation.SNSVideoIdentViewModel;

import kotlin.jvm.functions.Function1;

public final class SwitchInvoker implements Function1 {

    /**
     * Tags 0 to 6 select the listed cases. Any other byte, including negative ones, falls through
     * to the error handler in default.
     */
    public final byte type;
    public final Object value;

    /**
     * The value comes first and the tag second, which is the reverse of the field order above.
     */
    public SwitchInvoker(Object obj, byte type) {
        this.type = type;
        this.value = obj;
    }

    @Override
    public final Object invoke(Object item) {
        switch (this.type) {
            case 0:
                // Tag 0 with a SimplePickerDialog value acts as the picker's item-selected
                // callback.
                return SimplePickerDialog.onItemPicked((SimplePickerDialog) this.value, (SimplePickerItem) item);
            case 1:
                return StatusScreen.handleText((StatusScreen) this.value, (String) item);
            case 2:
                return SumsubIdController.onSdkConfig((SumsubIdController) this.value, (SdkConfig) item);
            case 3:
                // Unlike the other cases, the stored value here is a CameraActionType and not a
                // screen or controller.
                return DocumentCaptureHelper.isSameSide((CameraActionType) this.value, (CameraActionType) item);
            case 4:
                return PhoneFragment.applyState((PhoneFragment) this.value, (PhoneInputState) item);
            case 5:
                return VideoChatScreen.onBitmap((VideoChatScreen) this.value, (Bitmap) item);
            case 6:
                return LanguageSelectionFragment.onLanguageSelected((LanguageSelectionFragment) this.value,
                        (LanguageSelectionViewModel.ViewState.Language) item);
            default:
                // Every unmatched tag ends up here, so a wrong tag fails when item is cast to
                // Throwable.
                return SNSVideoIdentViewModel.handleError((SNSVideoIdentViewModel) this.value, (Throwable) item);
        }
    }
}
