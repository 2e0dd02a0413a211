package com.ixrevan.sns.internal.features.presentation.verification;

import com.ixrevan.sns.internal.features.domain.PhoneCountry;
import com.ixrevan.sns.internal.features.domain.PhoneNumber;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.State;
import unnamed.Emitter;
import unnamed.CoroutineSingletons;

/**
 * Flow wrapper over an upstream State. When collected, it collects that upstream with a
 * StatusFlowCollector built from the downstream emitter, the repository and the captured status,
 * validity, country data, phone number, texts and loading flag. Each upstream value thus reaches
 * the emitter only through that collector. collect returns the suspend marker when the upstream
 * collection suspends and Unit once it completes.
 */
public final class StatusFlow implements State {
    public final State $this_unsafeFlow;
    public final PhoneCountryRepository this$0;
    public final VerificationStatusModel $status;
    public final boolean $isValid;
    public final CharSequence $countryDrawable;
    public final CharSequence $countryName;
    public final PhoneNumber $phoneNumber;
    public final CharSequence $hintText;
    public final PhoneCountry $country;
    public final CharSequence $icon;
    public final boolean $isLoading;

    public StatusFlow(State state, PhoneCountryRepository phoneCountryRepository, VerificationStatusModel status, boolean isValid,
            CharSequence countryDrawable, CharSequence countryName, PhoneNumber phoneNumber, CharSequence hintText,
            PhoneCountry country, CharSequence icon, boolean isLoading) {
        this.$this_unsafeFlow = state;
        this.this$0 = phoneCountryRepository;
        this.$status = status;
        this.$isValid = isValid;
        this.$countryDrawable = countryDrawable;
        this.$countryName = countryName;
        this.$phoneNumber = phoneNumber;
        this.$hintText = hintText;
        this.$country = country;
        this.$icon = icon;
        this.$isLoading = isLoading;
    }

    @Override
    public final Object collect(Emitter emitter, Continuation continuation) {
        // A new collector per collect call gives each collection its own emitter while all of them
        // share the captured values.
        Object collect = this.$this_unsafeFlow.collect(new StatusFlowCollector(emitter, this.this$0, this.$status, this.$isValid,
                this.$countryDrawable, this.$countryName, this.$phoneNumber, this.$hintText, this.$country, this.$icon,
                this.$isLoading), continuation);
        // Passing COROUTINE_SUSPENDED back unchanged lets the caller wait for resumption; any
        // other result means the upstream finished and is reported as Unit.
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
