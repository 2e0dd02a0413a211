/*
 * Copies one stream fully into another.
 */
package com.ixrevan.sns.internal.core.common

import java.io.InputStream
import java.io.OutputStream

/** Copies a stream into another and closes both. */
object StreamCopier {
    fun copy(input: InputStream, output: OutputStream): Boolean {
        input.use { source -> output.use { source.copyTo(it) } }
        // Always true: a failed copy throws instead, and both streams are closed either way.
        return true
    }
}
