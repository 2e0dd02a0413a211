/*
 * Keeps an authentication callback delegate together with the PIN to use with it. All fields are
 * set once in the constructor, and delegateAlias holds the same reference as delegate.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid;

import de.authada.library.api.authentication.AuthenticationCallback;
import de.authada.library.api.authentication.Pin;

public final class EidAuthCallbackAdapter implements AuthenticationCallback {

    public final EidAuthCallback delegate;

    public final Pin pin;

    public final EidAuthCallback delegateAlias;

    public EidAuthCallbackAdapter(EidAuthCallback delegate, Pin pin) {
        this.delegate = delegate;
        this.pin = pin;
        this.delegateAlias = delegate;
    }
}
