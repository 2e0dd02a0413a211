/*
 * Runnable that sets a torch strength. For kind 0 it validates the control, stores the strength,
 * and either completes the caller's ResultCompleter or parks it as the pending callback. Other
 * kinds hand the strength and completer to TorchControl.setTorchStrength.
 */
package unnamed;

public final class TorchStrengthTask implements Runnable {
    public final byte kind;
    public final TorchControl camera;
    public final ResultCompleter callback;
    public final int strength;

    public TorchStrengthTask(TorchControl torchControl, ResultCompleter resultCompleter, int i, byte b) {
        this.kind = b;
        this.camera = torchControl;
        this.callback = resultCompleter;
        this.strength = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TorchControl torchControl = this.camera;
                ResultCompleter resultCompleter = this.callback;
                int i = this.strength;
                // The checks run in order: unsupported strength fails with
                // UnsupportedOperationException, then an inactive camera fails the completer.
                // Neither failure changes the stored strength.
                if (!torchControl.strengthSupported) {
                    resultCompleter.setException(new UnsupportedOperationException("Setting torch strength is not supported on the device."));
                    return;
                }
                if (!torchControl.active) {
                    CompleterUtils.failCompleter("Camera is not active.", resultCompleter);
                    return;
                }
                // The strength is stored on both the control and the session, and the session only
                // applies it while torchState is nonzero.
                torchControl.torchStrength = i;
                CameraSession cameraSession = torchControl.session;
                cameraSession.torchStrength = i;
                if (cameraSession.torchState != 0) {
                    cameraSession.applyTorchStrength();
                }
                // With torchState 0 the completer succeeds at once. Otherwise it waits as
                // pendingCallback, and any earlier pending completer is failed first, so only one
                // stays outstanding.
                if (torchControl.session.torchState == 0) {
                    resultCompleter.set(null);
                    return;
                }
                ResultCompleter pendingCallback = torchControl.pendingCallback;
                if (pendingCallback != null) {
                    CompleterUtils.failCompleter("There is a new torch strength being set.", pendingCallback);
                }
                torchControl.pendingCallback = resultCompleter;
                return;
            default:
                this.camera.setTorchStrength(this.strength, this.callback);
                return;
        }
    }
}
