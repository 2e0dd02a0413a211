/*
 * Marker interface for the events that EventCollector hands to its callback.
 */
package com.ixrevan.sns.internal.core.presentation.common;

public interface ViewEvent {
}
