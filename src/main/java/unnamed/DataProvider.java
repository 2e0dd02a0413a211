package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Runs a suspending transform over some data and exposes its current state.
 */
public interface DataProvider {

    Object execute(Function2 function2, SuspendLambda suspendLambda);

    State getData();
}
