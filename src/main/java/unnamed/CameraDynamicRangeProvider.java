package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;

import androidx.camera.core.DynamicRange;

import java.util.Set;

/**
 * Reports dynamic range information.
 */
public interface CameraDynamicRangeProvider {
    /**
     * Gets the set of supported {@link DynamicRange}s.
     *
     * @return a set of {@link DynamicRange}s.
     */
    Set getSupportedDynamicRanges();

    /**
     * Gets the {@link DynamicRange} values which are compatible with the specified
     * {@link DynamicRange}.
     *
     * @param dynamicRange The base dynamic range.
     * @return a set of compatible {@link DynamicRange}s.
     */
    Set getCompatibleDynamicRanges(DynamicRange dynamicRange);

    /**
     * Returns the {@link DynamicRangeProfiles}.
     *
     * @return the {@link DynamicRangeProfiles}.
     */
    DynamicRangeProfiles getDynamicRangeProfiles();
}
