/*
 * Holds one shared KeyList built from five fixed short key strings.
 */
package unnamed;

public abstract class KeyOptions {
    public static final KeyList keys = KeyList.of("nm", "p", "s", "hd", "d");
}
