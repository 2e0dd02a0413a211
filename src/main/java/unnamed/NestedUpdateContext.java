/*
 * Coroutine context element that records which DataStore an update is running on, linked through
 * parent to the element of any enclosing update. checkNestedUpdate walks that chain from the
 * innermost update outward and fails as soon as it meets the same DataStore instance. This
 * prevents an update from starting inside another update on that same store. The remaining methods
 * fill in the CoroutineContext.Element contract.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class NestedUpdateContext implements CoroutineContext.Element {
    public final NestedUpdateContext parent;
    public final DataStore dataStore;

    public NestedUpdateContext(NestedUpdateContext nestedUpdateContext, DataStore dataStore) {
        this.parent = nestedUpdateContext;
        this.dataStore = dataStore;
    }

    /**
     * Stores are compared by reference. The walk recurses one frame per level of nesting and
     * returns silently when the chain ends at a null parent.
     */
    public final void checkNestedUpdate(DataStore dataStore) {
        if (this.dataStore == dataStore) {
            CoroutineErrors.failState("Calling updateData inside updateData on the same DataStore instance is not supported\nsince updates made in the parent updateData call will not be visible to the nested\nupdateData call. See https://issuetracker.google.com/issues/241760537 for details.");
        } else {
            NestedUpdateContext nestedUpdateContext = this.parent;
            if (nestedUpdateContext != null) {
                nestedUpdateContext.checkNestedUpdate(dataStore);
            }
        }
    }

    @Override
    public final Object fold(Object obj, Function2 function2) {
        // A single element folds by applying the operation once to the initial value and itself.
        return function2.invoke(obj, this);
    }

    @Override
    public final CoroutineContext.Element get(kotlin.coroutines.f key) {
        return kotlin.coroutines.e.a(this, key);
    }

    @Override
    public final kotlin.coroutines.f getKey() {
        return ObfuscatedAppInit.INSTANCE_ELEVEN;
    }

    @Override
    public final CoroutineContext minusKey(kotlin.coroutines.f key) {
        return kotlin.coroutines.e.b(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return kotlin.coroutines.e.c(this, coroutineContext);
    }
}
