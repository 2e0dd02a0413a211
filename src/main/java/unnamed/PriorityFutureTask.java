/*
 * Runs a PriorityTaskData as a FutureTask with a null result and makes the tasks comparable,
 * ordered by priority and then by sequence.
 */
package unnamed;

import java.util.concurrent.FutureTask;

public final class PriorityFutureTask extends FutureTask<Void> implements Comparable<PriorityFutureTask> {
    public final PriorityTaskData task;

    public PriorityFutureTask(PriorityTaskData priorityTaskData) {
        super(priorityTaskData, null);
        this.task = priorityTaskData;
    }

    /**
     * Equal priorities sort by ascending sequence; otherwise both priorities go through
     * BitMixer.mix with the argument order swapped, so the task with the larger mixed value sorts
     * first.
     */
    @Override // java.lang.Comparable
    public final int compareTo(PriorityFutureTask other) {
        PriorityTaskData ownTask = this.task;
        int ownPriority = ownTask.priority;
        PriorityTaskData otherTask = other.task;
        int otherPriority = otherTask.priority;
        int left;
        int right;
        if (ownPriority == otherPriority) {
            left = ownTask.sequence;
            right = otherTask.sequence;
        } else {
            left = BitMixer.mix(otherPriority);
            right = BitMixer.mix(ownPriority);
        }
        return left - right;
    }
}
