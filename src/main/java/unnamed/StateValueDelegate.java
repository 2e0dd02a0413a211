/*
 * Exposes a value read from a state holder's flow and refreshes that holder from the host scope's
 * current snapshot on each read. Every read maps the snapshot through valueMapper and asks
 * callbackProvider for the callback to use.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class StateValueDelegate implements AnimatedState {
    public final CachedResolver host;
    public final StateHolder3 stateHolder;
    public Function1 callbackProvider;
    public Function1 valueMapper;

    public StateValueDelegate(CachedResolver cachedResolver, StateHolder3 stateHolder, Function1 callbackProvider, Function1 valueMapper) {
        this.host = cachedResolver;
        this.stateHolder = stateHolder;
        this.callbackProvider = callbackProvider;
        this.valueMapper = valueMapper;
    }

    public final void syncState(StateSnapshot stateSnapshot) {
        // valueMapper is applied to the current value before the branch. It is applied to the
        // previous value only when the scope is active, and then updateWithKeys receives both
        // mapped values.
        Object currentValue = this.valueMapper.invoke(stateSnapshot.getCurrent());
        if (this.host.scope.isActive()) {
            this.stateHolder.updateWithKeys(this.valueMapper.invoke(stateSnapshot.getPrevious()), currentValue, (StateCallback) this.callbackProvider.invoke(stateSnapshot));
        } else {
            this.stateHolder.updateState(currentValue, (StateCallback) this.callbackProvider.invoke(stateSnapshot));
        }
    }

    @Override
    public final Object getValue() {
        // Syncing runs before the flow is read, so the returned value reflects the snapshot just
        // taken rather than an older one.
        syncState(this.host.scope.snapshot());
        return this.stateHolder.stateFlow.getValue();
    }
}
