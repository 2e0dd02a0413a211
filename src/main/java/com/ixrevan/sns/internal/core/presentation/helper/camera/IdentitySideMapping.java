/*
 * Builds an int table at class load, indexed by IdentitySide ordinal, that maps Front to 1 and
 * Back to 2 for switch keys. Other sides stay 0, as does any constant absent at run time.
 */
package com.ixrevan.sns.internal.core.presentation.helper.camera;

import com.ixrevan.sns.internal.features.data.model.common.IdentitySide;

public abstract class IdentitySideMapping {
   public static final int[] $SwitchMap$com$sumsub$sns$internal$features$data$model$common$IdentitySide;

   static {
      int[] mapping = new int[IdentitySide.values().length];
      try {
         mapping[IdentitySide.Front.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[IdentitySide.Back.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$sumsub$sns$internal$features$data$model$common$IdentitySide = mapping;
   }
}
