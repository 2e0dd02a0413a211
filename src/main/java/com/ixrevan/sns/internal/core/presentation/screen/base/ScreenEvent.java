/*
 * Empty marker interface; it declares no methods for implementers to provide.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base;

public interface ScreenEvent {
}
