/*
 * Image state for one slot that adds scale, badge, label and the selected and enabled flags to the
 * drawable and shape overridden from ImageState, with value equality over all seven properties.
 */
package unnamed

import android.graphics.drawable.Drawable

class ImageSlotState(
    override val drawable: Drawable,
    override val shape: ImageRequest,
    val scale: ImageScale,
    val badge: ImageBadge?,
    val label: String?,
    val isSelected: Boolean,
    val isEnabled: Boolean
) : ImageState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ImageSlotState &&
            drawable == other.drawable &&
            shape == other.shape &&
            scale == other.scale &&
            badge == other.badge &&
            label == other.label &&
            isSelected == other.isSelected &&
            isEnabled == other.isEnabled
    }

    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + shape.hashCode()
        result = 31 * result + scale.hashCode()
        // A null badge or label contributes 0, and each step multiplies by 31, so field order
        // affects the hash; it uses the same fields as equals.
        result = 31 * result + (badge?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + isEnabled.hashCode()
        return result
    }
}
