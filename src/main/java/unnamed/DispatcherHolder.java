/*
 * Pairs a DataSource with a dispatcher limited to one parallel task, so work sent through
 * runOnBackground runs one at a time; both switch branches set the same values.
 */
package unnamed;

public final class DispatcherHolder {
    public final DataSource source;
    public final PluginDispatcher dispatcher;

    public DispatcherHolder(DataSource source, byte panner) {
        switch (panner) {
            case 1: {
                this.source = source;
                CoroutineContext2 io = Dispatchers.IO;
                this.dispatcher = DispatcherCache.DEFAULT.limitedParallelism(1);
                break;
            }
            default: {
                this.source = source;
                CoroutineContext2 io = Dispatchers.IO;
                this.dispatcher = DispatcherCache.DEFAULT.limitedParallelism(1);
            }
        }

    }

    /**
     * Builds a RowTask for the row and passes it with the continuation to withContext on the
     * single-slot dispatcher.
     */
    public Object runOnBackground(int row, Continuation2 continuation) {
        RowTask task = new RowTask(this, row, (Continuation2) null, (byte) 1);
        return UnusedStubFragment.withContext(this.dispatcher, task, continuation);
    }


}
