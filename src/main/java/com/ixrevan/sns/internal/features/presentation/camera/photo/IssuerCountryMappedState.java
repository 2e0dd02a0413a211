/*
 * Wraps a source State so each collector receives values passed through an IssuerCountryMapper
 * built with the stored title and placeholder. A new mapper is made for every collect call.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.State;

public final class IssuerCountryMappedState implements State {

    public final State source;

    public final CharSequence title;

    public final CharSequence placeholder;

    public IssuerCountryMappedState(State state, String str, String str2) {
        source = state;
        title = str;
        placeholder = str2;
    }

    @Override
    public final Object collect(Emitter emitter, Continuation continuation) {
        Object collect = this.source.collect(new IssuerCountryMapper(emitter, title, placeholder), continuation);
        // The suspension marker goes back untouched; otherwise Unit is returned after the source
        // completes.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
