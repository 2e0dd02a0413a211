/*
 * An empty final class with no members, state or behavior.
 */
package com.ixrevan.sns.internal.features.data.repository.esign;

public final class EsignPlaceholder {
}
