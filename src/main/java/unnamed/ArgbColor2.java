/*
 * Wraps one packed ARGB int as an immutable color value, with shared BLACK and TRANSPARENT
 * instances and a hex string form.
 */
package unnamed;

public final class ArgbColor2 extends ColorValue {
    public final static ArgbColor2 BLACK;
    public final static ArgbColor2 TRANSPARENT;
    public final int argb;

    public ArgbColor2(int argb) {
        this.argb = argb;
    }
    @Override
    public final String toString() {
        // Pads to eight lowercase hex digits, so TRANSPARENT prints "#00000000".
        var format = "#%08x";
        var value = this.argb;
        var boxed = Integer.valueOf(value);
        var args = new Object[]{boxed,};

        var text = String.format(format, args);
        return text;
    }
    static {
        BLACK = (new ArgbColor2(-16777216));
        TRANSPARENT = (new ArgbColor2(0));
    }
}
