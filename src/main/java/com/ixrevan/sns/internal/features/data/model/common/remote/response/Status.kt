/*
 * Holds the server strings that an identifier check's status is compared against.
 */
package com.ixrevan.sns.internal.features.data.model.common.remote.response

/** The status of an identifier check; any other value is a code that did not match. */
enum class Status(val value: String) {
    VERIFIED("verified"),
    REJECTED("rejected"),
}
