/*
 * Chooses who decides on a second side: always the applicant, or the server.
 */
package com.ixrevan.sns.internal.features.presentation.utils

/** Whether the applicant is always asked about a document's second side, or the server's sideness decides. */
enum class SecondSidePolicy {
    AlwaysPrompt,
    Backend,
}
