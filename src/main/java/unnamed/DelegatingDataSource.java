/*
 * Passes each call through to another DataProvider. The only change is that execute first wraps
 * the given function in a SuspendFunctionWrapper with a null second argument and type 2.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class DelegatingDataSource implements DataProvider {
    public final DataProvider delegate;

    public DelegatingDataSource(final DataProvider delegate){
        this.delegate = delegate;
    }

    @Override public Object execute(final Function2 function2, final SuspendContinuation continuation){
        return this.delegate.execute(new SuspendFunctionWrapper(function2,null,(byte)2),continuation);
    }

    @Override public DataFlow getData(){
        return this.delegate.getData();
    }
}
