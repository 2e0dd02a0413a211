/*
 * Captures a bitmap through a wrapped call and, when non-null, saves it with exposure.
 */
package com.ixrevan.sns.internal.core.presentation.camera

import unnamed.g55
import unnamed.ojb

private suspend fun CameraController.processBitmap() {
    ojb.t(g55.a) { captureBitmap() }?.let {
        frameSink?.saveBitmap(it, exposure())
    }
}
