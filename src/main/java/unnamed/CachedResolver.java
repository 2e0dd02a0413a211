/*
 * Creates one animation-state delegate for a transition scope on first use and reuses it
 * afterwards. The first resolve builds a holder from the factory's vector, registers it with the
 * scope's animations and caches the delegate in state.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CachedResolver {
    public final LazyHolder cache;
    public final AnimationSpec factory;
    public final TransitionState scope;

    public CachedResolver(TransitionState scope, AnimationSpec factory, String name) {
        this.scope = scope;
        this.factory = factory;
        this.cache = AppUtils.newState(null);
    }

    public final StateValueDelegate resolve(Function1 selector, Function1 transform) {
        StateValueDelegate cached = (StateValueDelegate) this.cache.getValue();
        if (cached == null) {
            Object keyForScope = transform.invoke(this.scope.getCurrentState());
            Object secondKey = transform.invoke(this.scope.getCurrentState());
            AnimationSpec spec = this.factory;
            AnimationVector store = (AnimationVector) spec.vectorFactory.invoke(secondKey);
            // The vector produced for the second key is reset before it seeds the holder.
            store.reset();
            StateHolder3 holder = new StateHolder3(this.scope, keyForScope, store, spec);
            cached = new StateValueDelegate(this, holder, selector, transform);
            this.cache.setValue(cached);
            this.scope.animations.add(holder);
        }
        // Selectors are reassigned on every call, so the latest functions take effect even when
        // the cached delegate is reused, and each call then updates it toward the target state.
        cached.keySelector = transform;
        cached.valueSelector = selector;
        cached.update(this.scope.getTargetState());
        return cached;
    }
}
