/*
 * Reports no dynamic-range support: each call returns a new, empty mutable list or set, whatever
 * range is asked about.
 */
package unnamed;

import androidx.camera.core.DynamicRange;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class EmptyDynamicRangeSupport implements DynamicRangeSupport {
    @Override
    public final ArrayList getSupportedResolutions(DynamicRange dynamicRange) {
        return new ArrayList();
    }
    @Override
    public final Set getSupportedDynamicRanges() {
        return new HashSet();
    }
}
