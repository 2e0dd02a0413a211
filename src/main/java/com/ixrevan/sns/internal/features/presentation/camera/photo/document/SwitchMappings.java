/*
 * Lookup tables from enum ordinal to a small case number, used to switch on the camera mode and on
 * the size-check result. Each table is as long as its enum. Listed constants get 1, 2, 3 in order,
 * so SMALL maps to 2, and any constant not listed stays 0.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import com.ixrevan.sns.internal.core.presentation.camera.CameraX$Mode;

public abstract class SwitchMappings {
   public static final int[] $SwitchMap$com$sumsub$sns$internal$core$presentation$camera$CameraX$Mode;
   public static final int[] $SwitchMap$com$sumsub$sns$internal$features$presentation$camera$photo$document$CheckDetectionResult$SizeCheckResult;

   static {
      int[] modes = new int[CameraX$Mode.values().length];
      // A NoSuchFieldError is swallowed, so a constant absent at runtime leaves its slot 0 instead
      // of failing class initialization.
      try {
         modes[CameraX$Mode.PHOTO.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         modes[CameraX$Mode.SEAMLESS_DOC_CAPTURE_LEGACY.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$sumsub$sns$internal$core$presentation$camera$CameraX$Mode = modes;
      int[] sizeChecks = new int[CheckDetectionResult$SizeCheckResult.values().length];
      try {
         sizeChecks[CheckDetectionResult$SizeCheckResult.OK.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         sizeChecks[CheckDetectionResult$SizeCheckResult.SMALL.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         sizeChecks[CheckDetectionResult$SizeCheckResult.BIG.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$sumsub$sns$internal$features$presentation$camera$photo$document$CheckDetectionResult$SizeCheckResult = sizeChecks;
   }
}
