// Stand-in for Lottie's LottieAnimationView: an ImageView that plays no animation.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int animationRes;
    private boolean animating;

    /** The animation's raw resource; nothing renders it here. */
    public void setAnimation(int rawRes) {
        animationRes = rawRes;
    }

    public void playAnimation() {
        // Only sets a flag and nothing is drawn, unlike Lottie, which plays the loaded animation.
        animating = animationRes != 0;
    }

    public void cancelAnimation() {
        animating = false;
    }

    public boolean isAnimating() {
        return animating;
    }
}
