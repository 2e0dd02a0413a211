/*
 * Holds either a runnable queue or an entry set, chosen by the constructor's byte. drain runs
 * queued tasks one by one and clear empties the set. Each method casts queue to the store it
 * expects, so drain works only when mode is not 1 and clear only when mode is 1; otherwise it
 * throws ClassCastException.
 */
package unnamed;

import java.util.ArrayDeque;

public final class TaskQueue implements SchedulerQueue {
  public final Object queue;
  public boolean draining;
  public boolean cancelled;
  public boolean active;

  public TaskQueue(byte mode) {
    switch (mode) {
      case 1:
        active = true;
        queue = new ObjectSet();
        return;
      default:
        active = true;
        queue = new ArrayDeque();
        return;
    }
  }

  public void drain() {
    ArrayDeque taskQueue = (ArrayDeque) queue;
    // Returning while draining stops a task that calls drain from starting a nested loop. The
    // finally resets the flag even if a task throws.
    if (draining) return;
    try {
      draining = true;
      // Emptiness is re-checked on each turn, so tasks that a running task enqueues are run in the
      // same drain.
      while (true) {
        // Tasks run only while cancelled is set or active is cleared.
        if (taskQueue.isEmpty() || (cancelled || !active ? false : true)) break;
        Runnable next = (Runnable) taskQueue.poll();
        if (next != null) next.run();
      }
    } finally {
      draining = false;
    }
  }

  public void clear() {
    ObjectSet taskSet = (ObjectSet) queue;
    Object[] values = taskSet.slots;
    long[] ctrl = taskSet.control;
    // Each long in control packs one byte per slot, and only slots whose byte is below 128 are
    // read. For i below len, ~(i - len) >>> 31 is 0 and max is 8; at i == len it is 1, so max
    // becomes 7 and the scan ends.
    int len = ctrl.length - 2;
    if (len >= 0) {
      int i = 0;
      while (true) {
        long eq = ctrl[i];
        if ((((~eq << 7) & eq) & -9187201950435737472L) != -9187201950435737472L) {
          int max = 8 - (~(i - len) >>> 31);
          for (int j = 0; j < max; ++j) {
            if (((eq & 255) < 128)) {
              Object o = values[(i << 3) + j];
              if (o instanceof ObjectBucket) {
                ObjectBucket old = (ObjectBucket) o;
                Object[] arr = old.values;
                int cnt = old.count;
                for (int p = 0; p < cnt; p++) {
                  Object v = arr[p];
                }
              }
            }
            eq >>= 8;
          }
          if (max != 8) {
            break;
          }
        }
        if (i == len) {
          break;
        } else {
          ++i;
        }
      }
    }
    // Entries are removed only by this call, after the scan.
    taskSet.clear();
  }
}
