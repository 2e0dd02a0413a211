/*
 * Camera pipeline step whose byte kind chooses the action; the input value is always ignored. As
 * an AsyncFunction, kinds 0 and 2 call c(true) and f() on the control's g component, and kind 1
 * passes a new kind-4 step to DeviceUtils.v. Every other kind registers a listener on the control
 * and returns that listener's future, which fails if it is not done within 2 seconds. As a
 * completer attacher it calls d(2) on the control only when task.e reports true, and it then
 * completes with null in both cases.
 */
package unnamed;

import androidx.camera.core.Logger;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.camera.core.impl.utils.futures.Futures;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class EnableTorchPipelineStep implements AsyncFunction, jq0 {
    public final byte kind;
    public final qs0 task;

    public EnableTorchPipelineStep(qs0 task, byte kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override // androidx.camera.core.impl.utils.futures.AsyncFunction
    public ry4 apply(Object input) {
        int i = this.kind;
        qs0 task = this.task;
        Void ignored = (Void) input;
        switch (i) {
            case 0:
                return task.a.g.c(true);
            case 1:
                return DeviceUtils.v(new EnableTorchPipelineStep(task, (byte) 4));
            case 2:
                return task.a.g.f();
            default:
                ScheduledExecutorService scheduledExecutorService = task.c;
                dr0 control = task.a;
                j checker = new j((byte) 22);
                ns0 listener = new ns0(checker);
                // The listener is registered before the timeout is set, so results that arrive at
                // once can still complete its future.
                control.a(listener);
                DispatchTask listenerTask = new DispatchTask(control, listener, (byte) 11);
                Executor executor = control.b;
                lq0 future = listener.b;
                // When the listener's future finishes, listenerTask runs on the control's executor
                // with both the control and the listener.
                future.b.addListener(listenerTask, executor);
                // The returned future fails if the listener has not completed within 2000 ms of
                // this call.
                return Futures.makeTimeoutFuture(2000L, scheduledExecutorService, null, true, future);
        }
    }

    @Override
    public Object attachCompleter(iq0 completer) {
        qs0 task = this.task;
        if (task.e.b()) {
            Logger.d("Camera2CapturePipeline", "");
            task.a.d(2);
            completer.b(null);
        } else {
            completer.b(null);
        }
        return "EnableTorchInternal";
    }
}
