/*
 * Holds DEFAULT_VALUE, a copy of SqlLong.DEFAULT taken once when this class is initialized.
 */
package unnamed;

public abstract class DefaultValues {

    public static final long DEFAULT_VALUE;

    static {
        int token = SqlLong.classToken;
        DEFAULT_VALUE = SqlLong.DEFAULT;
    }
}
