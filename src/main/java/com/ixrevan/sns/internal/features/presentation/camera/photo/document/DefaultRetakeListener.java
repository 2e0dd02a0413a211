/*
 * Stateless BaseEvent exposed as the shared INSTANCE; it carries no fields, only its type.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import com.ixrevan.sns.core.presentation.base.BaseEvent;

public final class DefaultRetakeListener implements BaseEvent {
    public static final DefaultRetakeListener INSTANCE = new DefaultRetakeListener();
}
