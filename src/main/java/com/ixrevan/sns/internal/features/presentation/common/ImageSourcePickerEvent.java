/*
 * Event that asks for the image source picker for the view with the given id. Equality and hash
 * code depend only on viewId, so two events for the same view compare equal and hash alike.
 */
package com.ixrevan.sns.internal.features.presentation.common;

import com.ixrevan.sns.core.presentation.base.BaseEvent;

import unnamed.BitOps;

public final class ImageSourcePickerEvent implements BaseEvent {
    public final int viewId;

    public ImageSourcePickerEvent(int i) {
        this.viewId = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ImageSourcePickerEvent) || this.viewId != ((ImageSourcePickerEvent) obj).viewId) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.viewId);
    }

    @Override
    public final String toString() {
        return BitOps.surround(this.viewId, "ImageSourcePickerEvent(viewId=", ")");
    }
}
