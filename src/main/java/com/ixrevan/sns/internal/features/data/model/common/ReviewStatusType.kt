/*
 * Maps each applicant review status to the server's string; match on value, since onHold and
 * awaitingUser are camel case rather than a lowercased name.
 */
package com.ixrevan.sns.internal.features.data.model.common

/** The review status of an applicant as the server names it. */
enum class ReviewStatusType(val value: String) {
    Init("init"),
    Pending("pending"),
    Prechecked("prechecked"),
    Queued("queued"),
    Completed("completed"),
    OnHold("onHold"),
    AwaitingUser("awaitingUser"),
    Unknown("unknown"),
}
