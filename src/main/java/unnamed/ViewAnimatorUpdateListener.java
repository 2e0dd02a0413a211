/*
 * On each animation frame, applies the animator's current Float value to the holder's view: kind 0
 * sets alpha, and any other kind sets X and Y scale to the same value.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final byte kind;
    public final ViewOwner holder;

    public ViewAnimatorUpdateListener(ViewOwner viewOwner, byte b) {
        this.kind = b;
        this.holder = viewOwner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0:
                // The animator must produce Float values; any other type fails the cast, and null
                // fails unboxing.
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                this.holder.view.setAlpha(floatValue);
                return;
            default:
                float floatValue2 = (Float) valueAnimator.getAnimatedValue();
                View view = this.holder.view;
                view.setScaleX(floatValue2);
                view.setScaleY(floatValue2);
                return;
        }
    }
}
