/*
 * Timer callback that on each run passes a kind-16 MultiCaseSuspendLambda over the owner and image
 * cache to ojb.n, using the owner's g.scope.
 */
package unnamed;

import java.util.TimerTask;

public final class LaunchTimerTask extends TimerTask {
    public final sqa owner;
    public final ImageCache imageCache;

    public LaunchTimerTask(sqa owner, ImageCache imageCache) {
        this.owner = owner;
        this.imageCache = imageCache;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        sqa owner = this.owner;
        ojb.n((pl1) owner.g.scope, null, null, new MultiCaseSuspendLambda(owner, this.imageCache, null, (byte) 16), 3);
    }
}
