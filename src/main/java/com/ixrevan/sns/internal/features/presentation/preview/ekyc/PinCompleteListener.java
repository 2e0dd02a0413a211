/*
 * Completion listener for the PIN view that returns true for any completed code and does nothing
 * else.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

import com.ixrevan.sns.core.widget.pincode.SNSPinView;

public final class PinCompleteListener implements SNSPinView.OnTextCompleteListener {
    @Override
    public final boolean onTextComplete(String str) {
        return true;
    }
}
