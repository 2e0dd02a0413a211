/*
 * Base type for the layout controller states, which are view events.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import com.ixrevan.sns.internal.core.presentation.common.ViewEvent;

public abstract class MrtdLayoutControllerState implements ViewEvent {
}
