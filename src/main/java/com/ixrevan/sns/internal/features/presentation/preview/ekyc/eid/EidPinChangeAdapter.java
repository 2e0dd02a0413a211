/*
 * Keeps a PIN-change callback delegate together with the TPin, the PIN and an attempts count.
 * Every field is final and set once in the constructor, and delegateAlias is the same reference as
 * delegate.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid;

import de.authada.library.api.authentication.Pin;
import de.authada.library.api.pinChanger.PinChangerCallback;
import de.authada.library.api.pinChanger.TPin;

public final class EidPinChangeAdapter implements PinChangerCallback {

    public final EidPinChangeCallback delegate;

    public final TPin newPin;

    public final Pin pin;

    /**
     * Boxed Integer, so unlike a primitive it may be null.
     */
    public final Integer attempts;

    public final EidPinChangeCallback delegateAlias;

    public EidPinChangeAdapter(EidPinChangeCallback delegate, TPin newPin, Pin pin, Integer num) {
        this.delegate = delegate;
        this.newPin = newPin;
        this.pin = pin;
        this.attempts = num;
        this.delegateAlias = delegate;
    }
}
