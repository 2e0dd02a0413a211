package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap

/**
 * Caches icon bitmaps loaded from [database] together with their expiry time.
 *
 * @param database the database from which the expiring icons are loaded and stored.
 */
internal class BitmapCache constructor(
    private val database: IdListContainer<ExpiringIconItem>
) {
    /**
     * Each entry pairs the expiry time in epoch milliseconds with the decoded bitmap.
     */
    private val cache: MutableMap<String, Pair<Long, Bitmap>?> = ConcurrentHashMap()

    /**
     * Loads a bitmap by [id] either from internal cache if already loaded before
     * or from database and loads it to internal cache.
     *
     * @param id id of an icon to be loaded.
     *
     * @return the loaded icon bitmap or null if bitmap is not in internal cache nor in database.
     */
    suspend fun loadBitmap(
        id: String
    ): Bitmap? {
        // A cached entry is returned even when its expiry time has passed; expiry is checked only
        // by isExpired.
        cache[id]?.let {
            return it.second
        }

        // A database hit is decoded once and cached, so later calls skip decoding.
        return database.get(id)?.let {
            val bitmap = BitmapFactory.decodeByteArray(
                it.content,
                0,
                it.content.size
            )
            cache[id] = it.expiresAt to bitmap
            bitmap
        }
    }

    /**
     * Loads bitmap from internal cache or database and checks if it is expired.
     *
     * @param id id of an icon to be loaded.
     *
     * @return true if expired or not found.
     *
     * @see [loadBitmap]
     */
    suspend fun isExpired(
        id: String
    ): Boolean {
        cache[id]?.let {
            // Expiry is inclusive: an icon whose expiresAt equals the current time counts as
            // expired.
            return it.first <= System.currentTimeMillis()
        }

        val expiringIcon = database.get(id)

        // An expired database entry is not cached, so the next call reads the database again.
        if (expiringIcon == null || expiringIcon.expiresAt <= System.currentTimeMillis())
            return true

        val bitmap = BitmapFactory.decodeByteArray(
            expiringIcon.content,
            0,
            expiringIcon.content.size
        )
        cache[id] = expiringIcon.expiresAt to bitmap
        return false
    }

    /**
     * Stores bitmap to the internal cache and to a database.
     *
     * @param id id of an icon to be stored.
     * @param bitmap an icon to be stored.
     * @param byteArray byte array from which the [bitmap] param was decoded.
     * If null, byte array is created from the passed bitmap.
     * @param expiresAt epoch time in milliseconds at which the icon expires.
     */
    suspend fun storeBitmap(
        id: String,
        bitmap: Bitmap,
        byteArray: ByteArray?,
        expiresAt: Long
    ) {
        // The cache is updated before the database write, so loads see the new bitmap even if the
        // write is still running or fails.
        cache[id] = expiresAt to bitmap

        @Suppress("NAME_SHADOWING")
        val byteArray = byteArray ?: ByteArrayOutputStream()
            .apply {
                // Quality 100 is ignored for PNG, which is lossless; the stored bytes differ from
                // any original encoding.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, this)
            }
            .toByteArray()

        database.add(
            ExpiringIconItem(
                id = id,
                expiresAt = expiresAt,
                content = byteArray
            )
        )
    }
}
