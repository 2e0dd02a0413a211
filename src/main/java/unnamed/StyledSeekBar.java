/*
 * SeekBar that owns a SeekBarTintHelper: the constructor passes the context and view to
 * ThemeChecks.checkTheme, then loads the helper's settings with the same attributes and default
 * style. The helper's thumbDrawable follows the view's drawable state and jumps to its current
 * state along with the other drawables. onDraw draws the helper's ticks after the normal bar.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.velrilio.trading.R;

public final class StyledSeekBar extends SeekBar {

    public final SeekBarTintHelper helper;

    public StyledSeekBar(Context context, AttributeSet attr) {
        super(context, attr, R.attr.seekBarStyle);

        ThemeChecks.checkTheme(this.getContext(), (View) this);
        SeekBarTintHelper seekBarTintHelper = new SeekBarTintHelper((StyledSeekBar) this);
        this.helper = seekBarTintHelper;

        this.helper.loadFromAttributes(attr, R.attr.seekBarStyle);
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        SeekBarTintHelper helper = (SeekBarTintHelper) this.helper;

        View seekBar = (View) helper.seekBar;

        Drawable tint = (Drawable) helper.thumbDrawable;

        // A stateful drawable gets the view's current state, and the view is invalidated only when
        // setState reports a change.
        if (tint != null) {
            if (tint.isStateful() && tint.setState(seekBar.getDrawableState())) {
                seekBar.invalidateDrawable(tint);
            }
        }
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable tick = (Drawable) helper.thumbDrawable;

        if (tick != null) {
            tick.jumpToCurrentState();
        }
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        (this.helper).drawTicks(canvas);
    }
}
