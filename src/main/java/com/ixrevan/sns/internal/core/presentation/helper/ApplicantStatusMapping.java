/*
 * Builds an int table once at class load, indexed by ApplicantStatus ordinal, that gives Reviewing
 * 1, Submitting 2 and Reviewed 3 for use as switch keys; every other status keeps 0.
 */
package com.ixrevan.sns.internal.core.presentation.helper;

import com.ixrevan.sns.internal.features.data.model.common.ApplicantStatus;

public abstract class ApplicantStatusMapping {
   public static final int[] $SwitchMap$com$sumsub$sns$internal$features$data$model$common$ApplicantStatus;

   static {
      int[] mapping = new int[ApplicantStatus.values().length];
      // If a constant is absent from the enum at run time, its lookup raises NoSuchFieldError,
      // which is caught and dropped, so that slot stays 0.
      try {
         mapping[ApplicantStatus.Reviewing.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[ApplicantStatus.Submitting.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[ApplicantStatus.Reviewed.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$sumsub$sns$internal$features$data$model$common$ApplicantStatus = mapping;
   }
}
