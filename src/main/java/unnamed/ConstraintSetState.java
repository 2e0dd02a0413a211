/*
 * Reads one constraint-state entry from an XML element. The entry has an optional layout reference
 * plus a width, height, maximum width and maximum height. Attributes are fetched through the
 * ConstraintAttrs.variant styleable and dispatched by their index within it.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintSetState {
    public float maxHeight;
    public float height;
    public float maxWidth;
    public float width;
    public int layoutId = -1;
    public ConstraintSetState(Context context, XmlResourceParser xmlResourceParser) {
        // NaN marks a dimension as absent, so the getDimension calls below keep NaN when an
        // attribute is missing.
        float f = Float.NaN;
        this.maxHeight = f;
        this.height = f;
        this.maxWidth = f;
        this.width = f;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), ConstraintAttrs.variant);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            // Index 0 is the layout reference. The id is only inflated when its resource type name
            // is exactly "layout". Inflation uses no parent, and the snapshot captures the
            // inflated tree's constraints.
            if (index == 0) {
                this.layoutId = obtainStyledAttributes.getResourceId(index, this.layoutId);
                // getResourceTypeName and getResourceName throw Resources.NotFoundException if the
                // id is -1 or otherwise unknown.
                String resourceTypeName = context.getResources().getResourceTypeName(this.layoutId);
                context.getResources().getResourceName(this.layoutId);
                if ("layout".equals(resourceTypeName)) {
                    ConstraintSnapshot constraintSnapshot = new ConstraintSnapshot();
                    // The layout's root view must be a ConstraintLayout, or this cast throws
                    // ClassCastException.
                    constraintSnapshot.capture((ConstraintLayout) LayoutInflater.from(context).inflate(this.layoutId, null));
                }
            } else if (index == 1) {
                this.width = obtainStyledAttributes.getDimension(index, this.width);
            } else if (index == 2) {
                this.height = obtainStyledAttributes.getDimension(index, this.height);
            } else if (index == 3) {
                this.maxWidth = obtainStyledAttributes.getDimension(index, this.maxWidth);
            } else if (index == 4) {
                this.maxHeight = obtainStyledAttributes.getDimension(index, this.maxHeight);
            } else {
                // Indices outside 0 to 4 are only logged, never stored.
                Log.v("ConstraintLayoutStates", "Unknown tag");
            }
        }
        // Recycling must come after the loop. The TypedArray cannot be read once recycled.
        obtainStyledAttributes.recycle();
    }
}
