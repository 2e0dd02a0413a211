/*
 * Maps each ProofOfAddressViewModel.Step ordinal to an int case number for switching over steps.
 * Only DOC_UPLOAD gets case 1, and every other step stays 0.
 */
package com.ixrevan.sns.internal.features.presentation.poa;

public abstract class ProofOfAddressStepSwitchMap {
   public static final int[] $SwitchMap$com$sumsub$sns$internal$features$presentation$poa$SNSProofOfAddressViewModelV2$Step;

   static {
      int[] map = new int[ProofOfAddressViewModel.Step.values().length];
      // If DOC_UPLOAD is missing from the enum at runtime, the resulting NoSuchFieldError is
      // swallowed and the map still builds.
      try {
         map[ProofOfAddressViewModel.Step.DOC_UPLOAD.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
      }
      $SwitchMap$com$sumsub$sns$internal$features$presentation$poa$SNSProofOfAddressViewModelV2$Step = map;
   }
}
