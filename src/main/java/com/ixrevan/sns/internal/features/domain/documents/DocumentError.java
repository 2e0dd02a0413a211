/*
 * Abstract subtype of DocumentResult that adds no members of its own.
 */
package com.ixrevan.sns.internal.features.domain.documents;

public abstract class DocumentError extends DocumentResult {
}
