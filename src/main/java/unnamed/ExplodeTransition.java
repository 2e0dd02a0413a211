/*
 * Moves views along a line through an epicenter. Appearing views start pushed outward and slide to
 * their own translation on a decelerating curve; disappearing views slide outward on an
 * accelerating one. Both capture methods store each view's on-screen bounds under the screenBounds
 * key, which onAppear and onDisappear read back. calculateExplodeOffset turns those bounds into a
 * push vector as long as the distance from the focal point to the scene root's farthest corner.
 * The positions array is scratch space shared by every location lookup and the returned vector, so
 * each call overwrites the last result.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.velrilio.trading.R;

public final class ExplodeTransition extends BaseTransition {
    public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
    public static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    /**
     * calculateExplodeOffset copies the scene root location out of this array into locals before
     * writing its result, so the array can be passed back in as outVector.
     */
    public int[] positions = new int[2];

    public ExplodeTransition(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ObjectAnimator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues,
                                   TransitionValues endValues) {
        // Without end values there is nothing to animate in, and returning null skips the
        // animator.
        if (endValues == null) {
            return null;
        }
        Rect viewBounds = (Rect) endValues.values.get("android:explode:screenBounds");
        float endX = view.getTranslationX();
        float endY = view.getTranslationY();
        calculateExplodeOffset(sceneRoot, viewBounds, positions);
        // The start is the end translation plus the outward vector, so the view flies in toward
        // its resting place; with end 0,0 and vector 300,-400 it starts at 300,-400.
        float startX = endX + positions[0];
        float startY = endY + positions[1];
        return OAuthUtils.createTransitionAnimator(
                view, endValues, viewBounds.left, viewBounds.top, startX, startY,
                endX, endY, DECELERATE_INTERPOLATOR, this);
    }

    @Override
    public ObjectAnimator onDisappear(ViewGroup sceneRoot, final View view, TransitionValues startValues,
                                      TransitionValues endValues) {
        if (startValues == null) {
            return null;
        }
        Rect viewBounds = (Rect) startValues.values.get("android:explode:screenBounds");
        int left = viewBounds.left;
        int top = viewBounds.top;
        float startX = view.getTranslationX();
        float startY = view.getTranslationY();
        float endX = startX;
        float endY = startY;
        // A position tag on the view marks where an interrupted earlier transition left it. End
        // and bounds shift by the difference, so with left 100 and tagged 140, endX grows by 40.
        // left and top were read before offsetTo, so the animator still gets the original corner.
        int[] interruptedPosition = (int[]) startValues.view.getTag(R.id.transition_position);
        if (interruptedPosition != null) {
            int nextLeft = interruptedPosition[0];
            int nextTop = interruptedPosition[1];
            endX += nextLeft - viewBounds.left;
            endY += nextTop - viewBounds.top;
            viewBounds.offsetTo(nextLeft, nextTop);
        }
        calculateExplodeOffset(sceneRoot, viewBounds, positions);
        endX += positions[0];
        endY += positions[1];
        return OAuthUtils.createTransitionAnimator(view, startValues, left, top, startX,
                startY, endX, endY, ACCELERATE_INTERPOLATOR, this);
    }

    /**
     * The direction runs from the focal point to the view center. The focal point is the anchor's
     * bounds center if there is one, otherwise the scene root's on-screen center shifted by its
     * rounded translation.
     */
    public final void calculateExplodeOffset(ViewGroup sceneRoot, Rect viewBounds, int[] outVector) {
        sceneRoot.getLocationOnScreen(positions);
        int sceneRootLocationX = positions[0];
        int sceneRootLocationY = positions[1];
        AppUtils epicenter = anchor;
        Rect epicenterRect = epicenter == null ? null : epicenter.getBounds();
        int focalX;
        int focalY;
        if (epicenterRect == null) {
            focalX = sceneRootLocationX + sceneRoot.getWidth() / 2 +
                    Math.round(sceneRoot.getTranslationX());
            focalY = sceneRootLocationY + sceneRoot.getHeight() / 2 +
                    Math.round(sceneRoot.getTranslationY());
        } else {
            focalX = epicenterRect.centerX();
            focalY = epicenterRect.centerY();
        }
        int centerX = viewBounds.centerX();
        int centerY = viewBounds.centerY();
        // Calculate the vector from the view center to the epicenter
        float xVector = centerX - focalX;
        float yVector = centerY - focalY;
        if (xVector == 0 && yVector == 0) {
            // random direction when on the epicenter
            xVector = (float) (Math.random() * 2) - 1;
            yVector = (float) (Math.random() * 2) - 1;
        }
        // Scales to unit length, so 30,40 has size 50 and becomes 0.6,0.8.
        float vectorSize = (float) Math.sqrt(xVector * xVector + yVector * yVector);
        xVector /= vectorSize;
        yVector /= vectorSize;
        // The focal point is turned into scene-root-local coordinates before measuring against its
        // width and height.
        float maxDistance = calculateMaxDistance(sceneRoot, focalX - sceneRootLocationX,
                focalY - sceneRootLocationY);
        // With a max distance of 500 and unit vector 0.6,0.8, the push is 300,400.
        outVector[0] = Math.round(maxDistance * xVector);
        outVector[1] = Math.round(maxDistance * yVector);
    }

    /**
     * Takes the farther edge on each axis and returns the diagonal. With width 600, height 800 and
     * focal point 200,300, that gives 400 and 500, about 640.3.
     */
    private float calculateMaxDistance(View sceneRoot, int focalX, int focalY) {
        int maxDistX = Math.max(focalX, sceneRoot.getWidth() - focalX);
        int maxDistY = Math.max(focalY, sceneRoot.getHeight() - focalY);
        float maxX = maxDistX;
        float maxY = maxDistY;
        return (float) Math.sqrt(maxY * maxY + maxX * maxX);
    }

    public final void captureValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        // Bounds are in screen coordinates, the on-screen location plus the view's width and
        // height.
        view.getLocationOnScreen(positions);
        int left = positions[0];
        int top = positions[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        transitionValues.values.put("android:explode:screenBounds",
                new Rect(left, top, right, bottom));
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        validateValues(transitionValues);
        captureValues(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        validateValues(transitionValues);
        captureValues(transitionValues);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }
}
