/*
 * Wraps a source State so that each collector sees values passed through a FooterStateMapper built
 * from the stored header and message. Each collect call makes a new mapper around the given
 * emitter.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import android.text.Spanned;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.State;

public final class FooterMappedState implements State {

    public final State source;

    public final Spanned header;

    public final CharSequence message;

    public FooterMappedState(State state, Spanned spanned, String str) {
        source = state;
        header = spanned;
        message = str;
    }

    @Override
    public final Object collect(Emitter emitter, Continuation continuation) {
        Object collect = this.source.collect(new FooterStateMapper(emitter, header, message), continuation);
        // Returns the suspension marker as is, and Unit once the source's collect has finished.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
