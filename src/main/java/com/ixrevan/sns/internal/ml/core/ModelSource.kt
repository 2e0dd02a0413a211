/*
 * Supplies the model bytes; DetectorUtils.load reads them once for each interpreter it builds.
 */
package com.ixrevan.sns.internal.ml.core

import java.nio.ByteBuffer

/** Where a detector's model comes from: it hands the model's bytes to the ML runtime. */
abstract class ModelSource {
    abstract fun loadModel(): ByteBuffer
}
