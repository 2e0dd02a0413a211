package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

/**
 * Immutable text for one eKYC step screen. Any field may be null, since nothing here checks them.
 */
public final class EkycStepContent extends EkycViewItem {

    public final CharSequence title, body;
    public final String buttonText;
    public final CharSequence hint;

    public EkycStepContent(CharSequence title, CharSequence body, String buttonText, CharSequence hint) {
        this.title = title;
        this.body = body;
        this.buttonText = buttonText;
        this.hint = hint;
    }
}
