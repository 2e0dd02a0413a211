package com.ixrevan.sns.internal.features.data.repository.applicant

/** A downloaded applicant resource's bytes. */
internal typealias SdkAction = ByteArray

/** The images sent beside an uploaded document, as files. */
internal typealias Image = java.io.File
