/*
 * Gives shared code one call that always throws NoWhenBranchMatchedException and never returns.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Helpers the shrinker merged: the throw of a when with no matching branch. */
public final class Unreachable {
    private Unreachable() {
    }

    public static void fail() {
        throw new NoWhenBranchMatchedException();
    }
}
