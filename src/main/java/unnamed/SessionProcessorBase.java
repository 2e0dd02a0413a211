/*
 * Abstract base that adds nothing to CameraX's SessionProcessor; subclasses implement the whole
 * interface.
 */
package unnamed;

import androidx.camera.core.impl.SessionProcessor;

public abstract class SessionProcessorBase implements SessionProcessor {
}
