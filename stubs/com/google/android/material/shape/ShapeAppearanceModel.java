// Stand-in for Material's ShapeAppearanceModel (an AAR): the corner sizes of a shape.
package com.google.android.material.shape;

public class ShapeAppearanceModel {
    final float topLeft;
    final float topRight;
    final float bottomRight;
    final float bottomLeft;

    ShapeAppearanceModel(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        private float topLeft;
        private float topRight;
        private float bottomRight;
        private float bottomLeft;

        Builder(ShapeAppearanceModel model) {
            topLeft = model.topLeft;
            topRight = model.topRight;
            bottomRight = model.bottomRight;
            bottomLeft = model.bottomLeft;
        }

        public Builder setTopLeftCornerSize(float size) {
            topLeft = size;
            return this;
        }

        public Builder setTopRightCornerSize(float size) {
            topRight = size;
            return this;
        }

        public Builder setBottomRightCornerSize(float size) {
            bottomRight = size;
            return this;
        }

        public Builder setBottomLeftCornerSize(float size) {
            bottomLeft = size;
            return this;
        }

        public ShapeAppearanceModel build() {
            return new ShapeAppearanceModel(topLeft, topRight, bottomRight, bottomLeft);
        }
    }
}
