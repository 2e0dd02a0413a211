/*
 * Lets analytics read anything it reports through a single text property.
 */
package com.ixrevan.sns.internal.core.analytics

/** A thing analytics reports by its text. */
interface TextSource {
    val text: String
}
