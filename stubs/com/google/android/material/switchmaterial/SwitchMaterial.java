// Stand-in for Material Components' SwitchMaterial: a plain Switch.
package com.google.android.material.switchmaterial;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchMaterial extends Switch {
    /**
     * Only this constructor exists here; Material also has the two-argument one that XML inflation
     * uses.
     */
    public SwitchMaterial(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The stand-in's switch keeps its own width. */
    public void setEnforceSwitchWidth(boolean enforce) {
    }
}
