/*
 * View state with no fields of its own: every ViewState equals every other, and hashCode and
 * toString return fixed values.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie;

import com.ixrevan.sns.core.presentation.base.BaseViewState;

public final class ViewState extends BaseViewState {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ViewState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Evaluates to 1237 + 1231 * 31 = 39398 for every instance.
        return Boolean.hashCode(false) + (Boolean.hashCode(true) * 31);
    }

    @Override
    public final String toString() {
        return "ViewState(showCamera=true, showTakePictureProgress=false)";
    }
}
