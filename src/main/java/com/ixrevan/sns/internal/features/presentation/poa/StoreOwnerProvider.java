/*
 * Adapts OwnerProvider into a store-owner producer: each invoke takes the wrapped provider's
 * fragment and casts it to ViewModelStoreOwner.
 */
package com.ixrevan.sns.internal.features.presentation.poa;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;
import unnamed.ViewModelStoreOwner;

public final class StoreOwnerProvider extends KotlinLambda implements Function0 {
   public final OwnerProvider ownerProducer;

   public StoreOwnerProvider(OwnerProvider ownerProducer) {
      super(0);
      this.ownerProducer = ownerProducer;
   }

   @Override
   public final Object invoke() {
      return (ViewModelStoreOwner)this.ownerProducer.invoke();
   }
}
