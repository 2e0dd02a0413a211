// Stand-in for Material Components' LinearProgressIndicator: a horizontal ProgressBar.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class LinearProgressIndicator extends ProgressBar {
    /**
     * Only this constructor exists here; Material also has the two-argument one that XML inflation
     * uses.
     */
    public LinearProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
