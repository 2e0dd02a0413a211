/*
 * Lottie shape model with two variants, chosen by which constructor runs and recorded in kind.
 * Kind 0 holds a rectangle, with the position in outline and the size in density, and creates
 * RectangleContent. Kind 1 keeps the shape in density alongside two numeric values and creates
 * ShapeContent. The same fields therefore carry different types per variant, and toString gives a
 * custom form only for rectangles.
 */
package unnamed;

public final class ShapeElement implements ContentFactory {
    public final String name;
    public final AnimatableNumber brush;
    public final Object density;
    public final AnimatableValue outline;
    public final boolean clip;
    public final byte kind;

    public ShapeElement(String name, AnimatableValue outline, AnimatableSize density, AnimatableNumber brush, boolean clip) {
        super();
        // The rectangle constructor; kind 0 decides the content type and the string form.
        kind = 0;
        this.name = name;
        this.outline = outline;
        this.density = density;
        this.brush = brush;
        this.clip = clip;
    }

    public ShapeElement(String name, AnimatableNumber brush, AnimatableNumber outline, AnimatableShape density, boolean clip) {
        super();
        // In this variant density holds an AnimatableShape and outline an AnimatableNumber.
        kind = 1;
        this.name = name;
        this.brush = brush;
        this.outline = outline;
        this.density = density;
        this.clip = clip;
    }

    @Override
    public final Content createContent(LottieDrawable scope, LottieComposition measurer, BaseLayer additionalArgs) {
        switch (kind) {
            case 0:
                return new RectangleContent(scope, additionalArgs, this);
            default:
                return new ShapeContent(scope, additionalArgs, this);
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                StringBuilder sb = new StringBuilder("RectangleShape{position=");
                sb.append(outline);
                sb.append(", size=");
                // Kind 0 stores an AnimatableSize in density, so the cast holds only on this
                // branch.
                sb.append((AnimatableValue) density);
                sb.append('}');
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
