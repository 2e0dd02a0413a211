/*
 * Builds a table indexed by XposedVirtualCameraDirectory ordinal, holding 1 for INTERNAL and 2 for
 * EXTERNAL; the slot of any other constant stays 0.
 */
package com.ixrevan.sns.internal.util.camera;

// Maps XposedVirtualCameraDirectory ordinals to switch case indices.
public abstract class VirtualCameraDirectoryMap {

    public static final int[] $SwitchMap$com$sumsub$sns$internal$util$camera$XposedVirtualCameraDirectory;

    static {
        int[] mapping = new int[XposedVirtualCameraDirectory.values().length];
        // A NoSuchFieldError for a constant is ignored, which leaves its slot at 0 instead of
        // failing class setup.
        try {
            mapping[XposedVirtualCameraDirectory.INTERNAL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[XposedVirtualCameraDirectory.EXTERNAL.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$sumsub$sns$internal$util$camera$XposedVirtualCameraDirectory = mapping;
    }
}
