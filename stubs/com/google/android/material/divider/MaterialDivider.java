// Stand-in for com.google.android.material.divider.MaterialDivider (Material Components, an AAR): a thin line
// between parts of a screen.
package com.google.android.material.divider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws nothing, unlike Material's divider, which paints a line of its set thickness and color.
 */
public class MaterialDivider extends View {
    public MaterialDivider(Context context) {
        super(context);
    }

    public MaterialDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
