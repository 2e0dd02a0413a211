/*
 * Names a document's sides; value is the lowercase form, apart from name.
 */
package com.ixrevan.sns.internal.features.data.model.common

/** The side of a two-sided document being captured; value is how it is sent and kept. */
enum class IdentitySide(val value: String) {
    Front("front"),
    Back("back"),
}
