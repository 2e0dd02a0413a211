/*
 * Phaser that never terminates, because onAdvance returns false even when every party has
 * deregistered.
 */
package unnamed;

import java.util.concurrent.Phaser;

public final class NonTerminatingPhaser extends Phaser {
    public NonTerminatingPhaser(int parties) {
        super(parties);
    }

    @Override
    public final boolean onAdvance(int phase, int registeredParties) {
        return false;
    }
}
