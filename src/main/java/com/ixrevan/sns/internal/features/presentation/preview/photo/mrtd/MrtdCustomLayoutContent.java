/*
 * Marker interface for view events from the MRTD custom layout, declaring no members of its own.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import com.ixrevan.sns.internal.core.presentation.common.ViewEvent;

public interface MrtdCustomLayoutContent extends ViewEvent {
}
