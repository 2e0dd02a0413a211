/*
 * Rejects detector options whose face limit is below -1 or whose confidence threshold falls
 * outside 0 to 1, reporting each problem through the shared failure helpers.
 */
package com.ixrevan.sns.internal.ml.facedetector.models;

import unnamed.BitOps;
import unnamed.CoroutineErrors;

/** Validator class for face detector options. */
public abstract class DetectorOptionsValidator {

    /** Validates the options configuration. */
    public static void validateOptions(DetectorOptions options) {
        if (options.maxNumberOfFaces < -1) {
            CoroutineErrors.failRequirement(BitOps.concat(options.maxNumberOfFaces,
                    "MaxNumberOfFaces must be greater than 0 or -1, maxNumberOfFaces: "));
            return;
        }
        // Both bounds are inclusive, so exactly 0.0 and exactly 1.0 pass.
        if (options.minConfidence < 0.0f || options.minConfidence > 1.0f) {
            CoroutineErrors.failCheck("MinConfidence must be between 0 and 1");
        }
    }
}
