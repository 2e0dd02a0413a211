/*
 * Builds an int table at class load, indexed by NfcReadController$ReadingStep ordinal, that maps
 * IDLE to 1, LISTENING to 2, READING to 3, SUCCESS to 4 and ERROR to 5 for use as switch keys. A
 * slot stays 0 when its constant is absent at run time, because the resulting NoSuchFieldError is
 * caught and dropped.
 */
package com.ixrevan.sns.internal.core.presentation.nfc;

public abstract class ReadingStepMapping {
   public static final int[] $SwitchMap$com$sumsub$sns$internal$core$presentation$nfc$NfcReadController$ReadingStep;

   static {
      int[] mapping = new int[NfcReadController$ReadingStep.values().length];
      try {
         mapping[NfcReadController$ReadingStep.IDLE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[NfcReadController$ReadingStep.LISTENING.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[NfcReadController$ReadingStep.READING.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[NfcReadController$ReadingStep.SUCCESS.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[NfcReadController$ReadingStep.ERROR.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$sumsub$sns$internal$core$presentation$nfc$NfcReadController$ReadingStep = mapping;
   }
}
