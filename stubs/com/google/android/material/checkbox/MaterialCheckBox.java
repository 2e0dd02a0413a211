// Stand-in for Material Components' MaterialCheckBox: a plain CheckBox.
package com.google.android.material.checkbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class MaterialCheckBox extends CheckBox {
    /**
     * Only this constructor exists here; Material also has the one- and two-argument ones, and XML
     * inflation uses the two-argument one.
     */
    public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
