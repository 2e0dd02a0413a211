// Stand-in for Material's MaterialShapeDrawable (an AAR): a filled shape with rounded corners.
package com.google.android.material.shape;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;

public class MaterialShapeDrawable extends GradientDrawable {
    private ColorStateList fillColor;

    public void setCornerSize(float size) {
        setCornerRadius(size);
    }

    public void setFillColor(ColorStateList fillColor) {
        this.fillColor = fillColor;
        setColor(fillColor);
    }

    public ColorStateList getFillColor() {
        return fillColor;
    }
}
