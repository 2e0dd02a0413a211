package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie

import java.io.File

/** The applicant pressed the shutter. */
internal object TakePictureClick : CameraScreenContent()

/** The camera saved a picture to [file]. */
internal data class PictureTaken(val file: File) : CameraScreenContent()
