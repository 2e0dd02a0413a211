/*
 * Supplies the face detection model as a read-only memory-mapped buffer over a bundled asset file.
 * Equality and hashing depend only on the context.
 */
package com.ixrevan.sns.internal.ml.core

import android.content.Context
import com.ixrevan.sns.internal.core.common.ConfigurationUtils
import com.ixrevan.sns.internal.log.AppLogger
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

internal class FaceDetectionModel(
    private val context: Context
) : ModelSource() {

    override fun loadModel(): ByteBuffer {
        AppLogger.d("MlSolution.TfFaceDetection", "Loading MlModel face_detection_short_range.tflite from assets", null)
        // Maps only the asset's own byte range in the underlying file, from its start offset for
        // its declared length, because an asset can sit inside a larger file.
        return context.assets.openFd(FILE_NAME).let { fileDescriptor ->
            FileInputStream(fileDescriptor.fileDescriptor).channel.map(
                FileChannel.MapMode.READ_ONLY,
                fileDescriptor.startOffset,
                fileDescriptor.declaredLength
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FaceDetectionModel) return false
        return context == other.context
    }

    /**
     * Combines only the context hash with fixed constants, so the hash stays consistent with
     * equals.
     */
    override fun hashCode(): Int = (context.hashCode() * 31 + 682028400) * 31 + 201656736

    override fun toString(): String = ConfigurationUtils.getClassName(this) + ": face_detection_short_range.tflite"

    companion object {
        private const val FILE_NAME = "face_detection_short_range.tflite"
    }
}
