/*
 * A marker type for where trackControl reports a sheet's control events.
 */
package com.ixrevan.sns.internal.core.presentation.bottomsheet;

public interface Target {
}
