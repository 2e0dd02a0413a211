/*
 * Volatile holder for camera Quirks; loading the class registers a quirk settings observer
 * notified through a direct, same-thread executor.
 */
package unnamed;

import androidx.camera.core.impl.QuirkSettingsHolder;
import androidx.camera.core.impl.Quirks;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;

public abstract class QuirksHolder {
    public static volatile Quirks sQuirks;

    static {
        QuirkSettingsHolder.instance().observe(CameraXExecutors.directExecutor(), new QuirksObserver((byte) 4));
    }
}
