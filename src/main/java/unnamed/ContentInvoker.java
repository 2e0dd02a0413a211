/*
 * Stores the arguments of a SurfaceComposables.render call in fields and replays that call when
 * the object is invoked with a Composer. invoke sets the lowest bit of the stored changed mask,
 * passes both that mask and the default mask through RecomposeFlags.updateChanged, and calls
 * render with every other stored field unchanged. It returns Unit.a.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentInvoker implements Function2 {
    public final ElevationAnimation $animation;
    public final BorderSpec $border;
    public final BrushSpec $brush;
    public final Function0 $content;
    public final long $contentColor;
    public final long $disabledContentColor;
    public final float $elevation;
    public final MinSize $shape;
    public final ShadowSpec $shadow;
    /**
     * invoke ORs 1 into this before calling updateChanged; for example, a stored 6 is sent as 7,
     * and a stored 7 stays 7.
     */
    public final int $$changed;
    public final int $$default;

    public ContentInvoker(Function0 content, MinSize shape, float elevation, BorderSpec border, BrushSpec brush, long contentColor, long disabledContentColor, ElevationAnimation animation, ShadowSpec shadow, int changed, int defaults) {
        this.$content = content;
        this.$shape = shape;
        this.$elevation = elevation;
        this.$border = border;
        this.$brush = brush;
        this.$contentColor = contentColor;
        this.$disabledContentColor = disabledContentColor;
        this.$animation = animation;
        this.$shadow = shadow;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int changed = RecomposeFlags.updateChanged(this.$$changed | 1);
        int i = this.$$default;
        SurfaceComposables.render(this.$content, this.$shape, this.$elevation, this.$border, this.$brush, this.$contentColor, this.$disabledContentColor, this.$animation, this.$shadow, composer, changed, RecomposeFlags.updateChanged(i));
        return Unit.a;
    }
}
