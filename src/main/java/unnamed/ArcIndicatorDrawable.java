/*
 * Draws a circular progress indicator and its track as arcs. adjustCanvas must run first for each
 * frame: it moves the origin to the circle's centre, puts angle 0 at the top, scales to the
 * bounds, and stores thickness, radii and sweep in fields that the draw methods then read.
 * drawIndicator and drawTrack both go through drawArcSegment, which takes start and end as
 * fractions of a turn and strokes an arc, or draws a single filled cap when the sweep is too
 * short.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public final class ArcIndicatorDrawable extends IndicatorDrawable {

    public boolean roundCap;
    public float thickness;
    public float cornerRadius;
    public float arcRadius;
    public float sweepFraction;

    public ArcIndicatorDrawable(IndicatorSpec indicatorSpec) {
        super(indicatorSpec);
    }

    @Override // unnamed.IndicatorDrawable
    public final void adjustCanvas(Canvas canvas, Rect rect, float fraction, boolean showing, boolean hiding) {
        float scaleX = (float) rect.width() / getSize();
        float scaleY = (float) rect.height() / getSize();
        ArcIndicatorSpec arcIndicatorSpec = (ArcIndicatorSpec) this.spec;
        // For indicatorSize 40 and inset 4 this is 24, half of getSize's 48.
        float outerRadius = (arcIndicatorSpec.indicatorSize / 2.0f) + arcIndicatorSpec.indicatorInset;
        canvas.translate((scaleX * outerRadius) + ((float) rect.left), (scaleY * outerRadius) + ((float) rect.top));
        canvas.rotate(-90.0f);
        canvas.scale(scaleX, scaleY);
        // A nonzero direction mirrors the y axis, so arcs run the other way round.
        if (arcIndicatorSpec.indicatorDirection != 0) {
            canvas.scale(1.0f, -1.0f);
        }
        float negativeRadius = -outerRadius;
        canvas.clipRect(negativeRadius, negativeRadius, outerRadius, outerRadius);
        int trackThickness = arcIndicatorSpec.trackThickness;
        // Uses integer division: thickness 5 with corner radius 2 gives 2 <= 2, so the stroke's
        // round cap is used and no separate corner caps are drawn.
        this.roundCap = trackThickness / 2 <= arcIndicatorSpec.trackCornerRadius;
        this.thickness = ((float) trackThickness) * fraction;
        this.cornerRadius = ((float) Math.min(trackThickness / 2, arcIndicatorSpec.trackCornerRadius)) * fraction;
        // Radius of the stroke's centre line, so a full-thickness stroke has its outer edge at
        // indicatorSize/2.
        this.arcRadius = (arcIndicatorSpec.indicatorSize - arcIndicatorSpec.trackThickness) / 2.0f;
        if (showing || hiding) {
            // These branches pin one edge while thickness shrinks with fraction: size 40,
            // thickness 4 and fraction 0.5 move the centre line from 18 to 19, keeping the outer
            // edge at 20, or from 18 to 17, keeping the inner edge at 16.
            if ((showing && arcIndicatorSpec.showAnimationBehavior == 2) || (hiding && arcIndicatorSpec.hideAnimationBehavior == 1)) {
                this.arcRadius += (((float) arcIndicatorSpec.trackThickness) * (1.0f - fraction)) / 2.0f;
            } else if ((showing && arcIndicatorSpec.showAnimationBehavior == 1) || (hiding && arcIndicatorSpec.hideAnimationBehavior == 2)) {
                this.arcRadius -= (((float) arcIndicatorSpec.trackThickness) * (1.0f - fraction)) / 2.0f;
            }
        }
        // Only hiding with behaviour 3 shrinks the sweep; every other case draws it in full.
        if (!hiding || arcIndicatorSpec.hideAnimationBehavior != 3) {
            fraction = 1.0f;
        }
        this.sweepFraction = fraction;
    }

    @Override // unnamed.IndicatorDrawable
    public final void drawIndicator(Canvas canvas, Paint paint, SegmentData segmentData, int alpha) {
        drawArcSegment(canvas, paint, segmentData.startFraction, segmentData.endFraction, SerializationHelper.scaleColorAlpha(segmentData.color, alpha), segmentData.gapSize, segmentData.gapSize);
    }

    @Override // unnamed.IndicatorDrawable
    public final void drawTrack(Canvas canvas, Paint paint, float startFraction, float endFraction, int color, int alpha, int gapSize) {
        drawArcSegment(canvas, paint, startFraction, endFraction, SerializationHelper.scaleColorAlpha(color, alpha), gapSize, gapSize);
    }

    @Override // unnamed.IndicatorDrawable
    public final int getPreferredWidth() {
        return getSize();
    }

    @Override // unnamed.IndicatorDrawable
    public final int getPreferredHeight() {
        return getSize();
    }

    public final void drawArcSegment(Canvas canvas, Paint paint, float start, float end, int color, int startGap, int endGap) {
        float length;
        // An end below start means the segment wraps past the top: start 0.8 and end 0.2 give
        // length 0.4.
        if (end >= start) {
            length = end - start;
        } else {
            length = (end + 1.0f) - start;
        }
        float startFraction = start % 1.0f;
        if (this.sweepFraction < 1.0f) {
            // The split happens only while the sweep is shrinking; with start 0.8 and length 0.4
            // the calls cover 0.8 to 1.0 and 1.0 to 1.2, and the second one reaches startFraction
            // 0 after the modulo.
            float wrappedEnd = startFraction + length;
            if (wrappedEnd > 1.0f) {
                // The segment crosses the start point; draw it as two parts.
                drawArcSegment(canvas, paint, startFraction, 1.0f, color, startGap, 0);
                drawArcSegment(canvas, paint, 1.0f, wrappedEnd, color, 0, endGap);
                return;
            }
        }
        // Arc angle whose length on the centre line equals the corner radius: corner 4 at radius
        // 20 gives 0.2 radians, about 11.46 degrees.
        float capDegrees = (float) Math.toDegrees((double) (this.cornerRadius / this.arcRadius));
        // From length 0.99 upward the ring grows, reaching two cap angles' worth of a turn at
        // length 1, which makes room for the inset at both ends of the stroke below.
        if (startFraction == 0.0f && length >= 0.99f) {
            length += capDegrees * 2.0f / 360.0f * (length - 0.99f) / 0.01f;
        }
        float lerp = OAuthUtils.lerp(1.0f - this.sweepFraction, 1.0f, startFraction);
        float lerp2 = OAuthUtils.lerp(0.0f, this.sweepFraction, length);
        float startGapDegrees = (float) Math.toDegrees((double) (((float) startGap) / this.arcRadius));
        float endGapDegrees = (float) Math.toDegrees((double) (((float) endGap) / this.arcRadius));
        float sweep = (lerp2 * 360.0f) - startGapDegrees - endGapDegrees;
        float startAngle = (lerp * 360.0f) + startGapDegrees;
        if (sweep <= 0.0f) {
            return;
        }
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(this.thickness);
        // Too short for two caps: a single cap, scaled by sweep over two cap angles, is drawn
        // centred at startAngle plus half the sweep.
        if (sweep < capDegrees * 2.0f) {
            float scale = sweep / (capDegrees * 2.0f);
            paint.setStyle(Paint.Style.FILL);
            drawRoundedCap(canvas, paint, (capDegrees * scale) + startAngle, this.cornerRadius * 2.0f, this.thickness, scale);
            return;
        }
        float negativeRadius = -this.arcRadius;
        RectF rectF = new RectF(negativeRadius, negativeRadius, this.arcRadius, this.arcRadius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(this.roundCap ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        float arcStart = startAngle + capDegrees;
        canvas.drawArc(rectF, arcStart, sweep - (capDegrees * 2.0f), false, paint);
        if (!this.roundCap && this.cornerRadius > 0.0f) {
            paint.setStyle(Paint.Style.FILL);
            drawRoundedCap(canvas, paint, arcStart, this.cornerRadius * 2.0f, this.thickness, 1.0f);
            drawRoundedCap(canvas, paint, (startAngle + sweep) - capDegrees, this.cornerRadius * 2.0f, this.thickness, 1.0f);
        }
    }

    /**
     * Moves to the point at angle on the centre line, turns so x points outward, scales, and fills
     * a rounded rectangle across the ring, its corner radius capped at half the height.
     */
    public final void drawRoundedCap(Canvas canvas, Paint paint, float angle, float height, float width, float scale) {
        float capWidth = (int) Math.min(width, this.thickness);
        float radius = this.cornerRadius * capWidth / this.thickness;
        float halfHeight = height / 2.0f;
        float min = Math.min(halfHeight, radius);
        RectF rectF = new RectF(-capWidth / 2.0f, -height / 2.0f, capWidth / 2.0f, halfHeight);
        canvas.save();
        canvas.translate((float) (Math.cos(Math.toRadians((double) angle)) * ((double) this.arcRadius)), (float) (Math.sin(Math.toRadians((double) angle)) * ((double) this.arcRadius)));
        canvas.rotate(angle);
        canvas.scale(scale, scale);
        canvas.drawRoundRect(rectF, min, min, paint);
        canvas.restore();
    }

    public final int getSize() {
        return ((ArcIndicatorSpec) this.spec).indicatorSize + (((ArcIndicatorSpec) this.spec).indicatorInset * 2);
    }
}
