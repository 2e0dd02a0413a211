package com.ixrevan.sns.internal.features.data.model.common

import com.ixrevan.sns.internal.features.domain.UploadResult

/** Every page of an upload is in: the server's answer for each. */
internal class UploadSuccess(val documents: List<UploadResult>)

/** An upload failed with [exception]. */
internal class UploadFailure(val exception: Exception)
