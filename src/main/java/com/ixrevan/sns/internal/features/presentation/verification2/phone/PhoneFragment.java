/*
 * Binds the phone number input screen to a PhoneInputViewModel. onViewCreated collects the view
 * model's state, and applyState$lambda$6 applies each non-null state: it enables or locks the
 * field, shows the error, rewires the done key, moves focus or hides the keyboard, and builds a
 * PhoneKit once country data is present. The view model is created lazily from the provider passed
 * to the constructor. phoneKit lives only as long as the view and is cleared in onViewDestroyed.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.presentation.base.BaseFragment;
import com.ixrevan.sns.core.widget.PhoneKit;
import com.ixrevan.sns.core.widget.SNSFlaggedInputLayout;
import com.ixrevan.sns.core.widget.SNSPrimaryButton;
import com.ixrevan.sns.core.widget.SNSTextInputEditText;
import com.ixrevan.sns.core.widget.SNSTextInputLayout;
import com.ixrevan.sns.core.widget.autocompletePhone.PhoneKitProviderKt;
import com.ixrevan.sns.internal.core.common.ConfigurationUtils;
import com.ixrevan.sns.internal.core.common.ViewExtensionsKt;
import com.ixrevan.sns.internal.core.presentation.common.ViewIdProperty;
import com.ixrevan.sns.internal.core.presentation.common.ViewLifecycleComponent;
import com.ixrevan.sns.internal.features.domain.VerificationStatusModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

public final class PhoneFragment extends ViewLifecycleComponent {

    /**
     * Property handles passed to the view lookups: index 0 goes with snsPhone, 1 with snsPhoneId
     * and 2 with snsPrimaryButton.
     */
    public static final KProperty[] delegatedProperties = new KProperty[3];

    public final String screenName;

    public final ViewIdProperty snsPhone;

    public final ViewIdProperty snsPhoneId;

    public final ViewIdProperty snsPrimaryButton;
    /**
     * Null until a state with country data arrives, and reset to null when the view is destroyed
     * so that the next view builds its own.
     */
    public PhoneKit phoneKit;

    public final Function0 onDone;

    public final Lazy viewModelLazy;
    /**
     * Set once focus has been moved to the empty field; nothing here clears it, so it still holds
     * after the view is recreated.
     */
    public boolean focusRequested;

    @Override
    public final String getLogPrefix() {
        return this.screenName;
    }

    @Override
    public final void onViewCreated() {
        // Reading viewModelLazy here is what first creates the view model.
        collectState(((PhoneInputViewModel) viewModelLazy.getValue()).getState(), state -> {
            // The field has no state until the screen publishes its first one.
            if (state != null) applyState$lambda$6(this, (PhoneInputState) state);
            return Unit.INSTANCE;
        });
    }

    @Override
    public final void onViewDestroyed() {
        // The old PhoneKit was built on the destroyed layout; clearing it lets applyState$lambda$6
        // build a new one for the next view.
        this.phoneKit = null;
    }

    /**
     * Applies one state to the views. Any view lookup may return null, and each step is skipped
     * when its view is missing.
     */
    public static final Unit applyState$lambda$6(PhoneFragment phoneFragment, PhoneInputState phoneInputState) {
        SNSFlaggedInputLayout sNSFlaggedInputLayout = (SNSFlaggedInputLayout) phoneFragment.snsPhone.getValue(phoneFragment, delegatedProperties[0]);
        if (sNSFlaggedInputLayout != null) {
            sNSFlaggedInputLayout.setEnabled(!phoneInputState.getInputDisabled());
        }
        SNSTextInputLayout sNSFlaggedInputLayout2 = (SNSFlaggedInputLayout) phoneFragment.snsPhone.getValue(phoneFragment, delegatedProperties[0]);
        if (sNSFlaggedInputLayout2 != null) {
            sNSFlaggedInputLayout2.setError(phoneInputState.getError());
        }
        SNSTextInputEditText phoneInput = (SNSTextInputEditText) phoneFragment.snsPhoneId.getValue(phoneFragment, delegatedProperties[1]);
        if (phoneInput != null) {
            // The listener is replaced on every state, so it checks the validity of the latest
            // state rather than the state that was current when it was first set.
            phoneInput.setOnEditorActionListener((textView, actionId, keyEvent) -> applyState$lambda$6$lambda$3(phoneInputState, phoneFragment, textView, actionId, keyEvent));
        }
        if (!phoneInputState.getInputDisabled()) {
            SNSTextInputEditText sNSTextInputEditText = (SNSTextInputEditText) phoneFragment.snsPhoneId.getValue(phoneFragment, delegatedProperties[1]);
            Editable text;
            if (sNSTextInputEditText != null) {
                text = sNSTextInputEditText.getText();
            } else {
                text = null;
            }
            // Focus the empty phone field only once
            if ((text == null || StringsKt.isBlank(text)) && !phoneFragment.focusRequested) {
                SNSTextInputEditText sNSTextInputEditText2 = (SNSTextInputEditText) phoneFragment.snsPhoneId.getValue(phoneFragment, delegatedProperties[1]);
                if (sNSTextInputEditText2 != null) {
                    ConfigurationUtils.focusInput(sNSTextInputEditText2);
                }
                phoneFragment.focusRequested = true;
            }
        }
        // A locked field also closes the soft keyboard, using the edit text's window token.
        if (phoneInputState.getInputDisabled()) {
            SNSTextInputEditText sNSTextInputEditText3 = (SNSTextInputEditText) phoneFragment.snsPhoneId.getValue(phoneFragment, delegatedProperties[1]);
            if (sNSTextInputEditText3 != null) {
                ((InputMethodManager) sNSTextInputEditText3.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(sNSTextInputEditText3.getWindowToken(), 0);
            }
        }
        // The PhoneKit is built at most once per view. States without country data are skipped,
        // and later country data does not rebuild it. The listener and the state's initial value
        // are bound at that point.
        if (phoneFragment.phoneKit == null) {
            VerificationStatusModel verificationStatusModel = phoneInputState.getCountryResultData();
            if (verificationStatusModel != null) {
                PhoneValidationListener phoneValidationListener = new PhoneValidationListener(phoneFragment);
                SNSFlaggedInputLayout layout = (SNSFlaggedInputLayout) phoneFragment.snsPhone.getValue(phoneFragment, delegatedProperties[0]);
                phoneFragment.phoneKit = PhoneKitProviderKt.getPhoneKit(layout, verificationStatusModel.getCountries(), verificationStatusModel.getCurrentCountry(), phoneValidationListener, phoneInputState.getInitialValue());
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * The done action is consumed only when the current state is valid, otherwise the editor
     * handles it.
     */
    public static final boolean applyState$lambda$6$lambda$3(PhoneInputState phoneInputState, PhoneFragment phoneFragment, TextView textView, int actionId, KeyEvent keyEvent) {
        // For example, done on a valid state disables the primary button before onDone runs and
        // hides the keyboard after it.
        if (actionId == EditorInfo.IME_ACTION_DONE && phoneInputState.isValid()) {
            SNSPrimaryButton primaryButton = (SNSPrimaryButton) phoneFragment.snsPrimaryButton.getValue(phoneFragment, delegatedProperties[2]);
            if (primaryButton != null) {
                primaryButton.setEnabled(false);
            }
            phoneFragment.onDone.invoke();
            SNSTextInputEditText sNSTextInputEditText = (SNSTextInputEditText) phoneFragment.snsPhoneId.getValue(phoneFragment, delegatedProperties[1]);
            if (sNSTextInputEditText != null) {
                ViewExtensionsKt.hideKeyboard(sNSTextInputEditText);
            }
            return true;
        }
        return false;
    }

    /**
     * Casts whatever the provider function returns to PhoneInputViewModel.
     */
    public static final PhoneInputViewModel viewModelLazy$lambda$0(Function0 function0) {
        return (PhoneInputViewModel)function0.invoke();
    }

    /**
     * Only the view handles are made here; the view model waits until viewModelLazy is first read.
     */
    public PhoneFragment(BaseFragment baseFragment, Function0 viewModelProvider, Function0 onDone) {
        super(baseFragment, null);
        this.onDone = onDone;
        this.screenName = "PhoneNumber";
        this.snsPhone = createTrackedItem(R.id.sns_phone);
        this.snsPhoneId = createTrackedItem(R.id.sns_phone_id);
        this.snsPrimaryButton = createTrackedItem(R.id.sns_primary_button);
        this.viewModelLazy = LazyKt.lazy(viewModelProvider);
    }
}
