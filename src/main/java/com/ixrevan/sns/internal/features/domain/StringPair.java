/*
 * Immutable holder of two strings; it does not override equals or hashCode, so instances compare
 * by identity.
 */
package com.ixrevan.sns.internal.features.domain;

public final class StringPair {

    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
