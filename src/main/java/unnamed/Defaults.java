/*
 * Holds one shared ScopeFlag, constructed with false, for use as the default.
 */
package unnamed;

public class Defaults {
    public static final ScopeFlag DEFAULT_SCOPE = new ScopeFlag(false);
}
