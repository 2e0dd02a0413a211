/*
 * Supplies the creation extras used when a view model is built for a lazily resolved store owner.
 * Owners that also expose a default view model factory contribute that factory's extras, and all
 * other owners get the shared empty extras.
 */
package com.ixrevan.sns.internal.features.presentation.poa;

import kotlin.jvm.functions.Function0;

import unnamed.EmptyExtras;
import unnamed.HasDefaultViewModelProviderFactory;
import unnamed.KotlinLambda;
import unnamed.Lazy;
import unnamed.ViewModelStoreOwner;

public final class CreationExtrasProvider extends KotlinLambda implements Function0 {
   public final Lazy ownerLazy;

   public CreationExtrasProvider(Lazy ownerLazy) {
      super(0);
      this.ownerLazy = ownerLazy;
   }

   @Override
   public final Object invoke() {
      // The lazy owner is resolved here rather than in the constructor, so the lookup waits until
      // extras are actually requested.
      ViewModelStoreOwner owner = (ViewModelStoreOwner)this.ownerLazy.getValue();
      HasDefaultViewModelProviderFactory factory;
      if (owner instanceof HasDefaultViewModelProviderFactory) {
         factory = (HasDefaultViewModelProviderFactory)owner;
      } else {
         factory = null;
      }

      if (factory != null) {
         return factory.getDefaultViewModelCreationExtras();
      }

      return EmptyExtras.INSTANCE;
   }
}
