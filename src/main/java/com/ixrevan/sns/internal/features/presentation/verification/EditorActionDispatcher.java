/*
 * Routes an editor action from a TextView to one of four handlers, chosen by a type byte fixed at
 * construction, and passes along the captured state and owner objects. One class thus serves the
 * email and phone inputs of two screens. The return value is whatever the chosen handler reports
 * about consuming the action.
 */
package com.ixrevan.sns.internal.features.presentation.verification;

import android.view.KeyEvent;
import android.widget.TextView;

import com.ixrevan.sns.internal.features.presentation.verification2.email.EmailVerificationFragment;
import com.ixrevan.sns.internal.features.presentation.verification2.email.EmailViewState;
import com.ixrevan.sns.internal.features.presentation.verification2.phone.PhoneFragment;
import com.ixrevan.sns.internal.features.presentation.verification2.phone.PhoneInputState;

public final class EditorActionDispatcher implements TextView.OnEditorActionListener {

    /**
     * Selects the handler: 0 is the email presenter, 1 the phone presenter, 2 the email fragment,
     * and any other value the phone fragment.
     */
    public final byte type;
    public final Object state;
    public final Object owner;

    /**
     * The state and owner must be of the types the chosen case casts to, or onEditorAction throws
     * ClassCastException.
     */
    public EditorActionDispatcher(Object state, Object owner, byte type) {
        this.type = type;
        this.state = state;
        this.owner = owner;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i10, KeyEvent keyEvent) {
        byte b = this.type;
        Object obj = this.owner;
        Object obj2 = this.state;
        switch (b) {
            case 0:
                return VerificationPresenter.onEmailEditorAction((VerifyEmailState) obj2, (VerificationPresenter) obj, textView, i10, keyEvent);
            case 1:
                return VerificationPresenter.onPhoneEditorAction((VerifyPhoneState) obj2, (VerificationPresenter) obj, textView, i10, keyEvent);
            case 2:
                return EmailVerificationFragment.handleEditorAction((EmailViewState) obj2, (EmailVerificationFragment) obj, textView, i10, keyEvent);
            // Catches every value outside 0 to 2, not only 3.
            default:
                return PhoneFragment.onEditorAction$lambda$3((PhoneInputState) obj2, (PhoneFragment) obj, textView, i10, keyEvent);
        }
    }
}
