/*
 * Runtime exception that carries an integer code and puts it before its message: code 7 with "bad
 * input" gives "7: bad input", and null text leaves just "7".
 */
package unnamed;

public final class IndexedException extends RuntimeException {
    public final int code;

    public IndexedException(int i, String str, ps cause) {
        super(str != null ? new StringBuilder(String.valueOf(i).length() + 2 + str.length()).append(i).append(": ").append(str).toString() : String.valueOf(i), cause);
        this.code = i;
    }
}
