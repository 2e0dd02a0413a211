/*
 * Refreshes a cached bitmap when its entry for a URL has expired. It downloads the image bytes,
 * decodes them, and stores both the bitmap and the bytes for one week. If that path fails, it
 * builds a placeholder bitmap instead and stores it with no bytes under the same URL.
 */
package unnamed

import android.graphics.BitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BitmapCacheLoader(
    val bitmapCache: BitmapCache,
    val placeholderLayout: MarketPlaceholderLayout,
    val coroutineScope: ClientContext
) {
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 milliseconds.
     */
    private val ONE_WEEK_MS = 7 * 24 * 60 * 60 * 1000L

    suspend fun loadImage(
        mobileSDK: MarketDataClient,
        accountMode: AccountMode,
        url: String,
        cacheKey: String
    ) {
        // An unexpired entry is left alone, so repeated calls do no work until the expiry time
        // passes.
        if (bitmapCache.isExpired(url)) {
            // A failed fetch or decode is replaced by a placeholder that expires after five minutes
            try {
                val jpeg = withContext(coroutineScope.scope) {
                    refreshImage(coroutineScope, mobileSDK, accountMode, url)
                }
                if (jpeg != null) {
                    val bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
                    if (bitmap != null) {
                        bitmapCache.storeBitmap(
                            id = url,
                            bitmap = bitmap,
                            byteArray = jpeg,
                            expiresAt = System.currentTimeMillis() + ONE_WEEK_MS
                        )
                    } else {
                        throw ImageDecodeException()
                    }
                } else {
                    // A null download stores the placeholder for the full week, not the
                    // five-minute term used on exceptions.
                    fetchAndStore(url, cacheKey, ONE_WEEK_MS)
                }
            } catch (e: ImageFetchException) {
                fetchAndStore(url, cacheKey, 5 * 60 * 1000L)
            } catch (e: ImageDecodeException) {
                fetchAndStore(url, cacheKey, 5 * 60 * 1000L)
            }
        }
    }

    /**
     * The placeholder is built from cacheKey on the IO dispatcher but stored under url, with a
     * null byte array.
     */
    suspend fun fetchAndStore(url: String, cacheKey: String, expiry: Long) {
        val bitmap = withContext(Dispatchers.IO) {
            fetchBitmap(cacheKey, placeholderLayout)
        }
        bitmapCache.storeBitmap(
            id = url,
            bitmap = bitmap,
            byteArray = null,
            expiresAt = System.currentTimeMillis() + expiry
        )
    }
}
