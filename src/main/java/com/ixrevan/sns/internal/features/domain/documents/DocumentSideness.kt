/*
 * Lists whether a document has one side, two sides, or an unknown number of sides.
 */
package com.ixrevan.sns.internal.features.domain.documents

enum class DocumentSideness {
    UNKNOWN,
    SINGLE,
    DOUBLE;
}
