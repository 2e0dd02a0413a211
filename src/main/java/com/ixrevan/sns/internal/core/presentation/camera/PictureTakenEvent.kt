/*
 * Camera event reporting the file a picture was saved to.
 */
package com.ixrevan.sns.internal.core.presentation.camera

import java.io.File

data class PictureTakenEvent(
    val file: File,
) : CameraEvent {

    override fun toString(): String = "PictureTaken(file=$file)"
}
