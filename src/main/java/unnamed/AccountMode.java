/*
 * Two account modes, live and demo, as a plain enum.
 */
package unnamed;

public enum AccountMode {
    LIVE,
    DEMO
}
