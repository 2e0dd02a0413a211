/*
 * Immutable view item holding the text shown for one eKYC step: title, body, an image name and the
 * button label, all set once in the constructor.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

public final class EkycStepContent extends EkycViewItem {

    public final CharSequence title, body;
    /** The icon's image name. */
    public final String image;
    public final CharSequence buttonText;

    public EkycStepContent(CharSequence title, CharSequence body, String image, CharSequence buttonText) {
        this.title = title;
        this.body = body;
        this.image = image;
        this.buttonText = buttonText;
    }
}
