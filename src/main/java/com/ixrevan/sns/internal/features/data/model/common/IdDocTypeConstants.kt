/*
 * Holds the document type string used when no type is known.
 */
package com.ixrevan.sns.internal.features.data.model.common

/** Document types the SDK names itself: [Default] where no type is known (the capture's "OTHER"). */
internal enum class IdDocTypeConstants(val value: String) {
    Default("OTHER"),
}
