/*
 * Maps each constant to the lowercase string the server writes.
 */
package com.ixrevan.sns.internal.features.data.model.common

/** A document step's videoRequired setting as the server writes it. */
enum class VideoRequiredType(val value: String) {
    Enabled("enabled"),
    Disabled("disabled"),
}
