/*
 * An empty final class with no fields, methods or behaviour of its own.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

public final class DocCountryConfig {
}
