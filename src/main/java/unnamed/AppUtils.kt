package unnamed

import android.content.Context

/** Small app-wide helpers. */
object AppUtils {
    /** The app's label, or null when the context has none. */
    @JvmStatic
    fun appName(context: Context?): String? =
        context?.applicationInfo?.loadLabel(context.packageManager)?.toString()?.takeIf { it.isNotBlank() }
}
