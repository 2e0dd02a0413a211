/*
 * Turns GeoOwnerProvider into a producer of a ViewModelStoreOwner by invoking it and casting the
 * fragment it returns. The cast throws if that object is not a store owner.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import kotlin.jvm.functions.Function0;

import unnamed.AbstractLambda;
import unnamed.ViewModelStoreOwner;

public final class GeoViewModelOwnerProvider extends AbstractLambda implements Function0 {
    public final GeoOwnerProvider ownerProducer;

    public GeoViewModelOwnerProvider(GeoOwnerProvider ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final Object invoke() {
        return (ViewModelStoreOwner) this.ownerProducer.invoke();
    }
}
