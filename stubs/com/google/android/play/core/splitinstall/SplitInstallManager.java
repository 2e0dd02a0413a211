// Stand-in for Play Feature Delivery's SplitInstallManager: reports the app's installed split modules.
package com.google.android.play.core.splitinstall;

import java.util.Set;

public interface SplitInstallManager {
    Set<String> getInstalledModules();
}
