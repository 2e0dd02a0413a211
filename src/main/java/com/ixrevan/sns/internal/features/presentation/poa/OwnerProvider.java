/*
 * Returns the same upload fragment on every invoke, acting as the owner producer that
 * StoreOwnerProvider wraps.
 */
package com.ixrevan.sns.internal.features.presentation.poa;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;

public final class OwnerProvider extends KotlinLambda implements Function0 {
   public final ProofOfAddressUploadFragment owner;

   public OwnerProvider(ProofOfAddressUploadFragment owner) {
      super(0);
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      return this.owner;
   }
}
