/*
 * Contract for a source that exposes its data as a Flow and runs a suspending Function2 through
 * execute.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

public interface DataProvider {

    Object execute(Function2 function2, SuspendLambda suspendLambda);

    Flow getData();
}
