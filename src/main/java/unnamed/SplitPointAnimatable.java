/*
 * Combines two float animations into one animated PointF. setProgress moves both axes together,
 * stores their plain values in basePoint and then notifies listeners. computeValue lets an
 * optional callback per axis replace that axis's value using its current keyframe, falling back to
 * basePoint otherwise. The result is one shared PointF rewritten on every read.
 */
package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;

public final class SplitPointAnimatable extends BaseAnimation {
    public final PointF basePoint;
    public final FloatAnimation xAnimatable;
    public ArgumentsHolder xCallback;
    public final FloatAnimation yAnimatable;
    public ArgumentsHolder yCallback;
    public final PointF resultPoint = new PointF();

    public SplitPointAnimatable(FloatAnimation xAnimatable, FloatAnimation yAnimatable) {
        super(Collections.EMPTY_LIST);
        this.basePoint = new PointF();
        this.xAnimatable = xAnimatable;
        this.yAnimatable = yAnimatable;
        // This call must come after both animations are assigned, because setProgress reads them;
        // it syncs both to the inherited progress and fills basePoint.
        setProgress(progress);
    }

    @Override
    public final void setProgress(float progress) {
        this.xAnimatable.setProgress(progress);
        this.yAnimatable.setProgress(progress);
        // basePoint holds the plain animated values used whenever a callback gives no coordinate.
        this.basePoint.set(((Float) this.xAnimatable.getValue()).floatValue(), ((Float) this.yAnimatable.getValue()).floatValue());

        ArrayList listeners = this.listeners;
        // Listeners are told only after both axes are updated, so any read sees a consistent
        // point.
        for (int index = 0; index < listeners.size(); index++) {
            ((AnimationListener) listeners.get(index)).onValueChanged();
        }
    }

    public final PointF computeValue() {
        Float xValue = null;
        // A callback is consulted only when it is set and the x animation has a current keyframe;
        // a null result from it also falls back to basePoint.
        if (this.xCallback != null) {
            BaseAnimation xAnimatable = this.xAnimatable;
            AnimationKeyframe keyframe = xAnimatable.keyframes.getCurrentKeyframe();
            if (keyframe != null) {
                Float xEndValue = keyframe.endFrame;
                // A null endFrame is replaced by startFrame, so the callback sees a zero-length
                // span: startFrame 10 with no end passes 10 and 10.
                Float xConfiguredEndValue = (Float) this.xCallback.applyParams(keyframe.startFrame, xEndValue == null ? keyframe.startFrame : xEndValue.floatValue(), (Float) keyframe.startValue, (Float) keyframe.endValue, xAnimatable.getLinearProgress(), xAnimatable.getInterpolatedProgress(), xAnimatable.progress);
                xValue = xConfiguredEndValue;
            }
        }

        Float yValue = null;
        if (this.yCallback != null) {
            BaseAnimation yAnimatable = this.yAnimatable;
            AnimationKeyframe keyframe = yAnimatable.keyframes.getCurrentKeyframe();
            if (keyframe != null) {
                Float yEndValue = keyframe.endFrame;
                yValue = (Float) this.yCallback.applyParams(keyframe.startFrame, yEndValue == null ? keyframe.startFrame : yEndValue.floatValue(), (Float) keyframe.startValue, (Float) keyframe.endValue, yAnimatable.getLinearProgress(), yAnimatable.getInterpolatedProgress(), yAnimatable.progress);
            }
        }

        // x is settled first with a placeholder y of 0, which the following step always
        // overwrites.
        if (xValue == null) {
            this.resultPoint.set(this.basePoint.x, 0.0f);
        } else {
            this.resultPoint.set(xValue.floatValue(), 0.0f);
        }

        if (yValue == null) {
            this.resultPoint.set(this.resultPoint.x, this.basePoint.y);
        } else {
            this.resultPoint.set(this.resultPoint.x, yValue.floatValue());
        }

        // The same PointF is returned on each call and overwritten on the next, so callers that
        // keep it must copy it.
        return this.resultPoint;
    }

    /**
     * The keyframe and frame arguments are ignored; the value always comes from the current state
     * of both axes.
     */
    @Override
    public final Object getValue(AnimationKeyframe keyframe, float frame) {
        return computeValue();
    }

    @Override
    public final Object getValue() {
        return computeValue();
    }
}
