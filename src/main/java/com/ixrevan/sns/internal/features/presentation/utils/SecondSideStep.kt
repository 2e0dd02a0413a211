/*
 * Names the three outcomes once a document's pages are captured.
 */
package com.ixrevan.sns.internal.features.presentation.utils

/** What follows a document's captured pages: the back side is asked for, the applicant is asked, or capture goes on. */
enum class SecondSideStep {
    RequestBackSide,
    Prompt,
    Proceed,
}
