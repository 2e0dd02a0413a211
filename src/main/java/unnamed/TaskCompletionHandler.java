/*
 * Plays one of five task-listener roles, chosen by the constructor and stored in kind: 0 for
 * cancel, 1 for OnCompleteListener, 2 for failure, 3 for success and 4 for forwarding to a
 * completion source. onComplete checks the task outcome for that kind and, when it applies, posts
 * a runnable carrying this handler, and for most kinds the task, to the executor. The listener is
 * therefore never called on the thread that completes the task. Kind 4 shares the lock from a
 * LockHolder, while the other kinds each create their own. The onCanceled, onFailure and onSuccess
 * methods cast target to CompletionSource, as passed to the kind 4 constructor.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class TaskCompletionHandler
        implements CompletionCallback, SuccessCallback, FailureCallback, CancelCallback {

    public final byte kind;
    /**
     * A private Object for kinds 0 to 3 and the caller's LockHolder for kind 4.
     */
    public final Object lock;
    public final Executor executor;
    public final Object target;

    // Kind 0: cancel callback
    public TaskCompletionHandler(Executor executor, CancelCallback listener) {
        kind = 0;
        lock = new Object();
        this.executor = executor;
        this.target = listener;
    }

    @Override
    public void onComplete(Task task) {
        switch (kind) {
            case 0: {
                // Kind 0 reacts only to cancelled tasks and ignores success and failure.
                if (task.isCanceled()) {
                    synchronized (lock) {
                    }
                    executor.execute(new KindedRunnable(this, (byte) 26));
                }
                break;
            }
            case 1: {
                synchronized (lock) {
                    // The null check on the listener is made under the lock; a null listener posts
                    // nothing.
                    if ((OnCompleteListener) target == null) {
                        return;
                    }
                }
                executor.execute(new TaskRunnable(this, task, (byte) 7));
                break;
            }
            case 2: {
                // A cancelled task is not successful either, so it is excluded here and reaches
                // only the cancel listener.
                if (!task.isSuccessful() && !task.isCanceled()) {  // If task failed and wasn't canceled
                    synchronized (lock) {}
                    executor.execute(new FutureListener((byte) 25, this, task, false));
                }
                break;
            }
            case 3: {
                if (task.isSuccessful()) {  // If task succeeded
                    synchronized (lock) {}
                    executor.execute(new TaskRunnable(this, task, (byte) 12));
                }
                break;
            }
            default: {
                // Kind 4 posts for every outcome: success, failure or cancellation.
                executor.execute(new TaskRunnable(this, task, (byte) 16));
                break;
            }
        }
    }

    // Interface callback implementations that just delegate to underlying CompletionSource:

    public void onCanceled() {
        ((CompletionSource) target).setCanceled();
    }

    public void onFailure(Exception exception) {
        ((CompletionSource) target).setException(exception);
    }

    public void onSuccess(Object object) {
        ((CompletionSource) target).setResult(object);
    }

    // Kind 2: failure callback
    public TaskCompletionHandler(Executor executor, FailureCallback failureListener) {
        kind = 2;
        lock = new Object();
        this.executor = executor;
        this.target = failureListener;
    }

    // Kind 3: success callback
    public TaskCompletionHandler(Executor executor, SuccessCallback successListener) {
        kind = 3;
        lock = new Object();
        this.executor = executor;
        this.target = successListener;
    }

    // Kind 4: forwards the task to a completion source
    public TaskCompletionHandler(Executor executor, LockHolder lockHolder, CompletionSource completionSource) {
        kind = 4;
        this.executor = executor;
        // The lock is shared with the LockHolder instead of a new object.
        this.lock = lockHolder;
        this.target = completionSource;
    }

    // Kind 1: OnCompleteListener
    public TaskCompletionHandler(Executor executor, OnCompleteListener completeListener) {
        kind = 1;
        lock = new Object();
        this.executor = executor;
        this.target = completeListener;
    }
}
