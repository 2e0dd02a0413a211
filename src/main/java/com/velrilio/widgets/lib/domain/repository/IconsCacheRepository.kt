/*
 * Caches icon bitmaps per epic with an expiry time. The raw bytes are optional, and getImage may
 * return null.
 */
package com.velrilio.widgets.lib.domain.repository

import android.graphics.Bitmap
import com.velrilio.widgets.lib.domain.model.db.IconItem

interface IconsCacheRepository {

    suspend fun isUpdateNeeded(epic: String): Boolean

    suspend fun getImage(epic: String): Bitmap?

    suspend fun getIcons(): List<IconItem>

    suspend fun storeImage(epic: String, bitmap: Bitmap, bytes: ByteArray?, expiryTime: Long)

    suspend fun clearIcons()
}
