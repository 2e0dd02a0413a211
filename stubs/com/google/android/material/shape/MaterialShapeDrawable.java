// Stand-in for Material's MaterialShapeDrawable (an AAR): a filled shape with rounded corners.
package com.google.android.material.shape;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;

public class MaterialShapeDrawable extends GradientDrawable {
    private ColorStateList fillColor;
    private ShapeAppearanceModel shapeAppearanceModel = new ShapeAppearanceModel(0f, 0f, 0f, 0f);

    public void setCornerSize(float size) {
        setShapeAppearanceModel(new ShapeAppearanceModel(size, size, size, size));
    }

    public ShapeAppearanceModel getShapeAppearanceModel() {
        return shapeAppearanceModel;
    }

    public void setShapeAppearanceModel(ShapeAppearanceModel model) {
        shapeAppearanceModel = model;
        setCornerRadii(new float[]{model.topLeft, model.topLeft, model.topRight, model.topRight,
                model.bottomRight, model.bottomRight, model.bottomLeft, model.bottomLeft});
    }

    public void setFillColor(ColorStateList fillColor) {
        this.fillColor = fillColor;
        setColor(fillColor);
    }

    public ColorStateList getFillColor() {
        return fillColor;
    }
}
