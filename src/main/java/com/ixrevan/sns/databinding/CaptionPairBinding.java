/*
 * Binds a layout whose root is itself a caption text view, plus one more caption view; getRoot
 * returns that root, and the second view is reached through caption_secondary.
 */
package com.ixrevan.sns.databinding;

import android.view.View;

import com.ixrevan.sns.core.widget.SNSCaptionTextView;

import androidx.viewbinding.ViewBinding;

public final class CaptionPairBinding implements ViewBinding {
    public final SNSCaptionTextView rootView;
    public final SNSCaptionTextView caption_secondary;

    public CaptionPairBinding(SNSCaptionTextView rootView, SNSCaptionTextView captionSecondary) {
        this.rootView = rootView;
        this.caption_secondary = captionSecondary;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
