/*
 * One shared instance serves all callers and holds no state. The folder lives in the cache, which
 * the system may clear on its own.
 */
package unnamed

import android.content.Context
import java.io.File

/**
 * Where downloaded statements are kept (the app cache's "statements" folder) and how they are named.
 */
class DocCountryConfig {
    fun documentsDir(context: Context): File = File(context.cacheDir, "statements")

    fun clearAllDocumentFiles(context: Context) {
        documentsDir(context).deleteRecursively()
    }

    /**
     * e.g. "statement" with "pdf" gives "statement.pdf"; an empty extension leaves the name bare.
     */
    fun createDisplayFileName(baseName: String, extension: String): String =
        if (extension.isEmpty()) baseName else "$baseName.$extension"

    companion object {
        @JvmField
        val instance = DocCountryConfig()
    }
}
