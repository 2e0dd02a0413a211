// Stand-in for androidx.work.WorkInfo (WorkManager): the state and output of one request.
package androidx.work;

import java.util.Set;
import java.util.UUID;

public final class WorkInfo {
    public enum State {
        ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED;

        public boolean isFinished() {
            return this == SUCCEEDED || this == FAILED || this == CANCELLED;
        }
    }

    private final UUID id;
    private final State state;
    private final Set<String> tags;
    private final Data outputData;

    public WorkInfo(UUID id, State state, Set<String> tags, Data outputData) {
        this.id = id;
        this.state = state;
        this.tags = tags;
        this.outputData = outputData;
    }

    public UUID getId() {
        return id;
    }

    public State getState() {
        return state;
    }

    public Set<String> getTags() {
        return tags;
    }

    public Data getOutputData() {
        return outputData;
    }
}
