/*
 * Turns ExitSurveyOwnerProvider into a producer of a ViewModelStoreOwner by invoking it and
 * casting the fragment it returns. If that object is not a store owner, the cast throws
 * ClassCastException.
 */
package com.ixrevan.sns.internal.features.presentation.exitsurvey;

import kotlin.jvm.functions.Function0;

import unnamed.AbstractLambda;
import unnamed.ViewModelStoreOwner;

public final class ViewModelOwnerProvider extends AbstractLambda implements Function0 {
    public final ExitSurveyOwnerProvider ownerProducer;

    public ViewModelOwnerProvider(ExitSurveyOwnerProvider ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final Object invoke() {
        return (ViewModelStoreOwner) this.ownerProducer.invoke();
    }
}
