/*
 * Checked exception whose message always reads "The JWT has expired".
 */
package unnamed;

public final class JwtExpiredException extends Exception {
    public JwtExpiredException() {
        super("The JWT has expired");
    }
}
