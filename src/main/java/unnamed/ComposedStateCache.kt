/*
 * Returns one shared CachedValue for the standard arrangement and alignment, and a remembered
 * per-call-site instance for any other pair.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class ComposedStateCache {
    companion object {
        @Composable
        fun rememberValue(arrangement: LayoutArrangement, alignment: LayoutAlignment): CachedValue {
            // The default pair bypasses remember, so all default callers share DEFAULT_VALUE; any
            // other pair is rebuilt only when either key changes.
            return if (arrangement == ArrangementDefaults.standard && alignment == AlignmentDefaults.standard) DEFAULT_VALUE
            else remember(arrangement, alignment) { CachedValue(arrangement, alignment) }
        }

        val DEFAULT_VALUE = CachedValue(ArrangementDefaults.standard, AlignmentDefaults.standard)
    }
}
