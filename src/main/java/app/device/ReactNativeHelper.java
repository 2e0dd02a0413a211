/*
 * Exposes the support interface through the shared base with the given manager.
 */
package app.device;

import com.tortazo.threatmetrix.ReactNativeSupport;

public class ReactNativeHelper extends ReactNativeBase implements ReactNativeSupport {

    public ReactNativeHelper(ThreatMetrixManager manager) {
        super(manager);
    }
}
