package com.ixrevan.sns.internal.features.presentation.verification;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.State;
import unnamed.Emitter;
import unnamed.CoroutineSingletons;

/**
 * Flow wrapper that, when collected, collects its upstream State through a CodeFlowCollector. That
 * collector carries the downstream emitter, the repository and the captured identifier, validity,
 * country texts, code, hint, icon and loading flag. Upstream values reach the emitter only through
 * that collector. collect passes the suspend marker back if collection suspends and returns Unit
 * once it completes.
 */
public final class ValidationCodeFlow implements State {
    public final State $this_unsafeFlow;
    public final PhoneCountryRepository this$0;
    public final String $identifier;
    public final boolean $isValid;
    public final CharSequence $countryDrawable;
    public final CharSequence $countryName;
    public final String $code;
    public final CharSequence $hintText;
    public final CharSequence $icon;
    public final boolean $isLoading;

    public ValidationCodeFlow(State state, PhoneCountryRepository phoneCountryRepository, String identifier, boolean isValid,
            CharSequence countryDrawable, CharSequence countryName, String code, CharSequence hintText,
            CharSequence icon, boolean isLoading) {
        this.$this_unsafeFlow = state;
        this.this$0 = phoneCountryRepository;
        this.$identifier = identifier;
        this.$isValid = isValid;
        this.$countryDrawable = countryDrawable;
        this.$countryName = countryName;
        this.$code = code;
        this.$hintText = hintText;
        this.$icon = icon;
        this.$isLoading = isLoading;
    }

    @Override
    public final Object collect(Emitter emitter, Continuation continuation) {
        // A fresh CodeFlowCollector per collect call binds that call's emitter while reusing the
        // same captured values.
        Object collect = this.$this_unsafeFlow.collect(new CodeFlowCollector(emitter, this.this$0, this.$identifier, this.$isValid,
                this.$countryDrawable, this.$countryName, this.$code, this.$hintText, this.$icon, this.$isLoading), continuation);
        // COROUTINE_SUSPENDED is returned as is so the caller waits for resumption; any other
        // result ends the collection with Unit.
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
