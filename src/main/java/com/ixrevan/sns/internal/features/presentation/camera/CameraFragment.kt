package com.ixrevan.sns.internal.features.presentation.camera

import com.ixrevan.sns.core.presentation.base.BaseFragment2

/** A camera screen of the flow (the document capture, on the screens' base), where the gallery may stand in for the camera. */
internal typealias CameraFragment = BaseFragment2<*, *>
