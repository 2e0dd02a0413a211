// Stand-in for Material Components' ShapeableImageView: a plain ImageView.
package com.google.android.material.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ShapeableImageView extends ImageView {
    /**
     * Only this constructor exists here; Material also has the two-argument one that XML inflation
     * uses.
     */
    public ShapeableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
