/*
 * Constructing one immediately launches a LockedFlowCollector coroutine in the owner's scope;
 * there is no separate start call.
 */
package unnamed;

public final class ScopeLauncher {
    public final ScopeHolder owner;

    public ScopeLauncher(ScopeHolder owner) {
        owner.getClass();
        this.owner = (owner);
        var coroutine = new LockedFlowCollector(owner, null);
        var scope = owner.scope;
        CoroutineLauncher.launch((CoroutineScope) scope, null, null, coroutine, 3);
    }
}
