/*
 * Animator and transition listener that keeps an ImageView's transform matrix consistent across an
 * image transition. Pausing saves the animated matrix in the view's transition_image_transform tag
 * and shows endMatrix. Resuming or restoreTransform puts the saved matrix back and clears the tag.
 * applyEndTransform acts only while transformPending is set: it stores startMatrix in the tag and
 * shows endMatrix, so a later restore returns to the start.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.velrilio.trading.R;

public final class ImageTransitionListener extends AnimatorListenerAdapter implements TransitionListener {
    public final ImageView image;
    public final Matrix startMatrix;
    public final Matrix endMatrix;
    /**
     * Starts true, is cleared by any animation start or plain end, and is set again only by an end
     * reported as reversed.
     */
    public boolean transformPending = true;

    public ImageTransitionListener(ImageView image, Matrix startMatrix, Matrix endMatrix) {
        this.image = image;
        this.startMatrix = startMatrix;
        this.endMatrix = endMatrix;
    }

    @Override
    public final void onTransitionStart(Transition transition) {
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        transformPending = false;
    }

    @Override
    public final void onAnimationPause(Animator animation) {
        // The cast assumes the animator is an ObjectAnimator whose animated value is a Matrix.
        Matrix animatedTransform = (Matrix) ((ObjectAnimator) animation).getAnimatedValue();

        image.setTag(R.id.transition_image_transform, animatedTransform);
        image.animateTransform(endMatrix);
    }

    @Override
    public final void onAnimationResume(Animator animation) {
        restoreTransform();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        transformPending = false;
    }

    @Override
    public final void onAnimationStart(Animator animation, boolean isReverse) {
        transformPending = false;
    }

    @Override
    public final void onAnimationEnd(Animator animation, boolean isReverse) {
        // An end in reverse leaves the end transform pending, while a forward end clears it.
        transformPending = isReverse;
    }

    @Override
    public final void applyEndTransform() {
        if (!transformPending) {
            return;
        }

        ImageView image = this.image;

        // startMatrix is stored as the tag so that restoreTransform later animates back to it.
        image.setTag(R.id.transition_image_transform, startMatrix);
        image.animateTransform(endMatrix);
    }

    @Override
    public final void restoreTransform() {
        ImageView image = this.image;
        Matrix matrix = (Matrix) image.getTag(R.id.transition_image_transform);

        if (matrix != null) {
            image.animateTransform(matrix);
            // The tag is cleared after use, so a second restore does nothing until a new matrix is
            // saved.
            image.setTag(R.id.transition_image_transform, null);
        }
    }
}
