/*
 * Inflates the simple preview layout and finds its image and two buttons with findViewById, which
 * returns null for an absent id. inflate never attaches the root, so the caller must add getRoot
 * to a parent itself.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.ixrevan.sns.R;

/**
 * Binding for the simple preview: the photo with its confirm and retake buttons.
 */
public final class SnsFragmentSimplePreviewBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView image;
    public final Button confirm;
    public final Button retake;

    public SnsFragmentSimplePreviewBinding(LinearLayout rootView, ImageView image, Button confirm, Button retake) {
        this.rootView = rootView;
        this.image = image;
        this.confirm = confirm;
        this.retake = retake;
    }

    public static SnsFragmentSimplePreviewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.sns_fragment_simple_preview, parent, false);
        // confirm and retake are both Buttons, so these ids must stay in constructor order; a swap
        // compiles and crosses the two buttons. The root must be a LinearLayout or the cast
        // throws.
        return new SnsFragmentSimplePreviewBinding((LinearLayout) root, root.findViewById(R.id.sns_preview_image),
                root.findViewById(R.id.sns_preview_confirm), root.findViewById(R.id.sns_preview_retake));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
