/*
 * Holds a mutable batch of items together with a size and an iteration limit, both of which start
 * at zero.
 */
package unnamed;

import java.util.ArrayList;

public final class BatchTracker {
    public final ArrayList batch = new ArrayList();
    public long batchSize = 0;
    public long batchIterationLimit = 0;
}
