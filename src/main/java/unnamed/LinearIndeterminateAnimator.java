/*
 * Animates an indeterminate linear progress bar through a float property named animationFraction,
 * driven by two ObjectAnimators. The first repeats from 0 to 1 every 1800 ms with no interpolator.
 * The second finishes the cycle by running from the current fraction to 1 over the time left.
 * startAnimation creates both animators once, gives every segment the first spec color and starts
 * the repeating one. finishAnimation hands off from the repeating animator to the finishing one,
 * but only while the drawable is visible. Four interpolators are loaded from animation resources,
 * for the head and tail of two lines.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.velrilio.trading.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class LinearIndeterminateAnimator extends AnimatorBase {

    public static final int[] LINE_START_DELAYS;
    public static final int[] LINE_END_DELAYS;
    public static final KindedProperty ANIMATION_FRACTION_PROPERTY;

    public EndCallback endCallback = null;
    /**
     * Created by startAnimation, so finishAnimation does nothing before the first start.
     */
    public ObjectAnimator finishAnimator;
    public boolean finishing;
    /**
     * Current progress, used by finishAnimation as the start value of the finish run.
     */
    public float fraction;
    public ObjectAnimator indeterminateAnimator;
    public int segmentIndex = 0;
    public final IndeterminateSpec spec;
    public final Interpolator[] interpolators;

    public LinearIndeterminateAnimator(Context context, IndeterminateSpec spec) {
        super(2);
        this.spec = spec;
        this.interpolators = new Interpolator[]{
                AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line1_head_interpolator),
                AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line1_tail_interpolator),
                AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line2_head_interpolator),
                AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line2_tail_interpolator)
        };
    }

    public final void resetColors() {
        segmentIndex = 0;
        // spec.colors must have at least one entry, since each segment takes colors[0].
        Iterator iterator = ((ArrayList) segments).iterator();
        while (iterator.hasNext()) {
            SegmentData segment = (SegmentData) iterator.next();
            segment.color = spec.colors[0];
        }
    }

    @Override
    public final void cancel() {
        Animator animator = indeterminateAnimator;
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public final void resetAnimation() {
        resetColors();
    }

    @Override
    public final void setEndCallback(EndCallback endCallback) {
        this.endCallback = endCallback;
    }

    @Override
    public final void finishAnimation() {
        // Calls are ignored while the finish animator is already running.
        if (finishAnimator != null && !finishAnimator.isRunning()) {
            cancel();
            // When the drawable is hidden, the repeating animation is still cancelled but no
            // finish run starts.
            if (((ProgressDrawable) drawable).isVisible()) {
                finishAnimator.setFloatValues(fraction, 1.0F);
                // For example, fraction 0.25 animates from 0.25 to 1 over (1 - 0.25) * 1800 = 1350
                // ms, keeping the speed of a full cycle.
                finishAnimator.setDuration((long) ((1.0F - fraction) * 1800.0F));
                finishAnimator.start();
            }
        }
    }

    @Override
    public final void startAnimation() {
        // Both animators are built only once and reused on later starts.
        if (indeterminateAnimator == null) {
            indeterminateAnimator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION_PROPERTY, new float[]{0.0F, 1.0F});
            indeterminateAnimator.setDuration(1800L);
            // On an ObjectAnimator a null interpolator means linear timing.
            indeterminateAnimator.setInterpolator(null);
            // -1 is ValueAnimator.INFINITE, so the animator repeats until it is cancelled.
            indeterminateAnimator.setRepeatCount(-1);
            // Listener kinds 0 and 1 tell the repeating and finishing animators apart.
            indeterminateAnimator.addListener(new KindedAnimatorListener(this, (byte) 0));
        }
        if (finishAnimator == null) {
            // Only the end value is set here; finishAnimation sets the start from fraction before
            // each run.
            finishAnimator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION_PROPERTY, new float[]{1.0F});
            finishAnimator.setDuration(1800L);
            finishAnimator.setInterpolator(null);
            finishAnimator.addListener(new KindedAnimatorListener(this, (byte) 1));
        }
        // Colors are reset before every start, so a restart begins from the first color.
        resetColors();
        indeterminateAnimator.start();
    }

    @Override
    public final void clearEndCallback() {
        endCallback = null;
    }

    static {
        int[] lineStartDelays = new int[]{533, 567, 850, 750};
        LINE_START_DELAYS = lineStartDelays;
        int[] lineEndDelays = new int[]{1267, 1000, 333, 0};
        LINE_END_DELAYS = lineEndDelays;
        KindedProperty animationFractionProperty = new KindedProperty(Float.class, "animationFraction", (byte) 13);
        ANIMATION_FRACTION_PROPERTY = animationFractionProperty;
    }
}
