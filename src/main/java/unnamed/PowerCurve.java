/*
 * Transform that clamps negative inputs to zero and raises the result to exponent, or to
 * 1/exponent in mode 0. For example, with exponent 2, mode 0 maps 9 to 3 and other modes map 3 to
 * 9; -4 gives 0 in both.
 */
package unnamed;

public final class PowerCurve implements DoubleTransform {
    public final byte mode;
    public final double exponent;

    public PowerCurve(double d, byte b) {
        this.mode = b;
        this.exponent = d;
    }

    @Override
    public final double apply(double value) {
        double v;

        switch (mode) {
            case 0:
                if (value < 0.0d) {
                    v = 0.0d;
                } else {
                    v = value;
                }
                return Math.pow(v, 1.0d / exponent);
            default:
                if (value < 0.0d) {
                    v = 0.0d;
                } else {
                    v = value;
                }
                return Math.pow(v, exponent);
        }
    }
}
