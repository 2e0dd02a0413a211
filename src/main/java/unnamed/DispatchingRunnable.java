/*
 * A runnable that carries one boolean and a kind byte. When run, it applies the boolean to one of
 * four targets: an audio recorder's silenced flag, a document builder's output flag, a camera
 * control's active state, or a camera state controller's active flag. In each case, follow-up work
 * is triggered only when the new value calls for it.
 */
package unnamed;

import androidx.camera.core.CameraControl;
import androidx.camera.core.Logger;
import androidx.camera.core.impl.utils.futures.Futures;

public final class DispatchingRunnable implements Runnable {
    public final boolean flag;
    public final byte kind;
    public final Object target;

    public DispatchingRunnable(Object target, boolean flag, byte kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                UllageExecutor executor = (UllageExecutor) target;
                boolean silenced = flag;
                AudioRecorder recorder = (AudioRecorder) executor.delegate;
                // Only a real transition updates the recorder and notifies with true. Posting the
                // same value again just logs a warning.
                if (recorder.audioSilenced != silenced) {
                    recorder.audioSilenced = silenced;
                    recorder.notifyChange(true);
                    return;
                }
                Logger.w("Recorder", "Audio source silenced transitions to the same state " + silenced);
                return;
            case 1:
                DocumentSource source = (DocumentSource) target;
                boolean streaming = flag;
                DocumentBuilder builder = (DocumentBuilder) source.holder;
                builder.outputFlag = streaming;
                // The builder dispatches again only while its state is 2. In any other state the
                // flag is only stored.
                if (builder.state == 2) {
                    builder.dispatch();
                    return;
                }
                return;
            case 2:
                CameraControlInternal control = (CameraControlInternal) target;
                boolean active = flag;
                // Nothing happens unless the active state actually changes.
                if (control.active != active) {
                    control.active = active;
                    if (control.active) {
                        // On activation, a session config update that failed earlier is retried. A
                        // completer is tied to a new future, the update task goes to the session
                        // executor, and a kind-8 listener is attached to a view of the future that
                        // does not propagate cancellation.
                        if (control.updateSessionConfigFailed) {
                            SessionExecutor executor2 = control.executor;
                            Completer completer = new Completer();
                            completer.pending = new PendingResult();
                            FutureHolder future = new FutureHolder(completer);
                            completer.future = future;
                            completer.tag = BitMixer.class;
                            try {
                                executor2.executor.execute(new SessionTask(executor2, completer, (byte) 0));
                                completer.tag = "updateSessionConfigAsync";
                            } catch (Exception e) {
                                future.fail(e);
                            }
                            Futures.nonCancellationPropagating(future).addListener(
                                    new SwitchRunnable(control, (byte) 8), control.listenerExecutor);
                            // The flag is cleared right after scheduling, so a later activation
                            // retries only if the flag is set again.
                            control.updateSessionConfigFailed = false;
                            return;
                        }
                        return;
                    }
                    // On deactivation, any outstanding completer is failed with
                    // OperationCanceledException and then dropped, so waiters learn the control
                    // became inactive.
                    Completer tail = control.completer;
                    CameraControl.OperationCanceledException cancellation =
                            new CameraControl.OperationCanceledException("The camera control has became inactive.");
                    if (tail != null) {
                        tail.fail(cancellation);
                        control.completer = null;
                        return;
                    }
                    return;
                }
                return;
            default:
                CameraStateController controller = (CameraStateController) target;
                boolean updating = flag;
                controller.isActive = updating;
                // Becoming active triggers a state update only when the controller's state is 4 or
                // 5. In other states the flag is just recorded.
                if (updating && (controller.state == 4 || controller.state == 5)) {
                    controller.updateState(false);
                    return;
                }
                return;
        }
    }
}
