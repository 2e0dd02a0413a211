package com.ixrevan.sns.internal.features.presentation.camera

import com.ixrevan.sns.internal.features.data.model.common.DocumentType

/** How a capture screen's camera is set up: its preview, what it takes, and the screen's flags. */
class CameraConfig(val preview: CameraPreviewConfig, val source: CameraSourceConfig, val flags: Int)

/** The camera preview's flags, as the screen passes them. */
class CameraPreviewConfig(val flags: Int = 0)

/** What the camera takes: the document set, and whether the gallery may stand in for the camera. */
class CameraSourceConfig(val galleryAvailable: Boolean, val documentType: DocumentType)

/** The frame drawn over the preview, when the screen has one. */
class CameraFrameOptions(val frame: Any?)

/** The helper sheet's settings. */
class BottomSheetConfig

/** How the document capture screen's camera runs: its [mode], the capture [size] (null: the camera's own), its video. */
class CameraSetup(
    val frontLens: Boolean,
    val mode: com.ixrevan.sns.internal.core.presentation.camera.CameraController.Mode,
    val size: android.util.Size?,
    val video: com.ixrevan.sns.internal.core.presentation.camera.VideoParams,
)

/** Whether the document frame shows over the preview, and for which document. */
class CameraFrameConfig(val show: Boolean, val document: com.ixrevan.sns.internal.features.data.model.common.Document)

/** The document capture screen's camera set up: camera, frame and preview. */
class CameraConfiguration(val setup: CameraSetup, val frame: CameraFrameConfig, val preview: CameraPreviewConfig)
