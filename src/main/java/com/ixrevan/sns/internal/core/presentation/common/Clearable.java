/*
 * Contract for holders that drop a cached value when clear is called.
 */
package com.ixrevan.sns.internal.core.presentation.common;

public interface Clearable {
    void clear();
}
