// Stand-in for androidx.camera.lifecycle.ProcessCameraProvider (CameraX): binds use cases to the
// stand-in camera (a back and a front lens) until they are unbound.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> bound = new CopyOnWriteArrayList<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    public boolean hasCamera(CameraSelector cameraSelector) {
        // Always true here, whereas CameraX checks the device's cameras.
        return true;
    }

    /**
     * The lifecycle owner is ignored, so use cases stay bound until unbind, whereas CameraX
     * follows the owner's lifecycle.
     */
    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        for (UseCase useCase : useCases) {
            if (!bound.contains(useCase)) {
                bound.add(useCase);
                useCase.onBind(true);
            }
        }
        return () -> cameraSelector;
    }

    public boolean isBound(UseCase useCase) {
        return bound.contains(useCase);
    }

    public void unbind(UseCase... useCases) {
        for (UseCase useCase : Arrays.asList(useCases)) {
            if (bound.remove(useCase)) useCase.onBind(false);
        }
        // A camera opened again starts without exposure compensation.
        if (bound.isEmpty()) androidx.camera.core.CameraScene.setExposureIndex(0);
    }

    public void unbindAll() {
        unbind(bound.toArray(new UseCase[0]));
    }
}
