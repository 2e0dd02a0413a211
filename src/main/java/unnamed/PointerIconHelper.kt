package unnamed

import android.view.PointerIcon
import android.view.View

/**
 * Sets the system pointer icon matching the given pointer type on a view
 */
object PointerIconHelper {

    fun setPointerIcon(view: View, icon: PointerType?) {
        val context = view.context

        // Use the requested system icon, or the default arrow for other types
        val pointerType = if (icon is SystemPointerType) {
            // Any other pointer type, including null, falls through to the default arrow.
            PointerIcon.getSystemIcon(context, icon.type)
        } else {
            PointerIcon.getSystemIcon(context, PointerIcon.TYPE_ARROW)
        }

        // Only update the view when the icon actually changes
        if (view.pointerIcon != pointerType) {
            view.pointerIcon = pointerType
        }
    }
}
