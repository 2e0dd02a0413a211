/*
 * Describes the resolutions and dynamic ranges that a video source supports, along with profile
 * lookups by size or by source. The profile lookups return null unless an implementer overrides
 * them. DEFAULT_PROVIDER is an interface constant shared by all callers.
 */
package unnamed;

import android.util.Size;

import androidx.camera.core.DynamicRange;

import java.util.ArrayList;
import java.util.Set;

public interface VideoCapabilities {
   EmptyDynamicRangeSupport DEFAULT_PROVIDER = new EmptyDynamicRangeSupport();

   ArrayList getSupportedResolutions(DynamicRange dynamicRange);

   Set getSupportedDynamicRanges();

   /**
    * Null means no profile is known for this size and dynamic range.
    */
   default VideoProfileProxy getProfileForSize(Size resolution, DynamicRange dynamicRange) {
      return null;
   }

   default VideoProfileProxy getProfileForSource(VideoSourceSpec videoSource, DynamicRange dynamicRange) {
      return null;
   }
}
