/*
 * Value holder for the four view ids of the pop-up hint (container, text, icon and animation),
 * with value equality over all four.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.HashUtils;

public final class HintViewIds {
    public final int containerId;
    public final int textId;
    public final int iconId;
    public final int animationId;

    /**
     * The ids are fixed resource constants, so every instance built by this constructor equals
     * every other and has the same hash.
     */
    public HintViewIds() {
        this.containerId = R.id.sns_frame_popup_hint_container;
        this.textId = R.id.sns_text;
        this.iconId = R.id.sns_icon;
        this.animationId = R.id.sns_animation;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HintViewIds)) {
            return false;
        }
        HintViewIds hintViewIds = (HintViewIds) obj;
        if (this.containerId != hintViewIds.containerId) {
            return false;
        }
        if (this.textId != hintViewIds.textId) {
            return false;
        }
        if (this.iconId != hintViewIds.iconId) {
            return false;
        }
        return this.animationId == hintViewIds.animationId;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the fields in the order container, text, icon through HashUtils.combine with
        // factor 31 and adds the animation id last; it uses the same four fields as equals, so
        // equal instances hash alike.
        return Integer.hashCode(this.animationId) + HashUtils.combine(this.iconId, HashUtils.combine(this.textId, Integer.hashCode(this.containerId) * 31, 31), 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        int containerId = this.containerId;
        int textId = this.textId;
        int iconId = this.iconId;
        int animationId = this.animationId;
        StringBuilder sb = new StringBuilder("Views(containerId=");
        sb.append(containerId);
        sb.append(", textId=");
        sb.append(textId);
        sb.append(", iconId=");
        sb.append(iconId);
        sb.append(", animationId=");
        sb.append(animationId);
        sb.append(")");
        return sb.toString();
    }
}
