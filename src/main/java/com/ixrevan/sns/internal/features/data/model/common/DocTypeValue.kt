package com.ixrevan.sns.internal.features.data.model.common

/** The server's document types (idDocType) the SDK names itself. */
enum class DocTypeValue(val value: String) {
    /** The type a selfie is sent as when its step names none. */
    Default("SELFIE"),
}
