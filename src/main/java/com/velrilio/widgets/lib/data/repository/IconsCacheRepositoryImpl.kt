/*
 * Caches decoded icon bitmaps per epic in memory over Room rows that hold the image bytes and an
 * expiry. Reads check the map, then decode from Room and remember the result; isUpdateNeeded
 * treats an entry as stale once its expiry time has passed and loads still-fresh rows into the
 * map. Stores write both layers, and clearIcons empties both.
 */
package com.velrilio.widgets.lib.data.repository

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.velrilio.widgets.lib.domain.model.db.IconItem
import com.velrilio.widgets.lib.domain.repository.IconsCacheRepository
import com.velrilio.widgets.lib.domain.repository.RoomRepository
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap

internal class IconsCacheRepositoryImpl(
    private val roomRepository: RoomRepository,
) : IconsCacheRepository {

    private val map = ConcurrentHashMap<String, Pair</*expiry*/Long, Bitmap>>()

    override suspend fun getImage(epic: String): Bitmap? {
        // An in-memory hit is returned even past its expiry; freshness is decided only by
        // isUpdateNeeded.
        map[epic]?.let { (_, bitmap) -> return bitmap }

        roomRepository.getIconByEpic(epic)?.let { (_, expiry, image) ->
            return BitmapFactory.decodeByteArray(image, 0, image.size)
                .also { map[epic] = expiry to it }
        }

        return null
    }

    override suspend fun isUpdateNeeded(epic: String): Boolean {
        map[epic]?.let { (expiry, _) -> return expiry <= System.currentTimeMillis() }
        roomRepository.getIconByEpic(epic)?.let { (_, expiry, image) ->
            if (expiry > System.currentTimeMillis()) {
                val bitmap = BitmapFactory.decodeByteArray(image, 0, image.size)
                map[epic] = expiry to bitmap
                return false
            }
        }
        return true
    }

    override suspend fun storeImage(
        epic: String,
        bitmap: Bitmap,
        bytes: ByteArray?,
        expiryTime: Long
    ) {
        map[epic] = expiryTime to bitmap
        // Given bytes are stored as they are; otherwise the bitmap is encoded as PNG, where the
        // quality value 100 has no effect because PNG is lossless.
        val imageCompressed: ByteArray = bytes ?: ByteArrayOutputStream().run {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, this)
            toByteArray()
        }

        roomRepository.insertIconItem(
            IconItem(
                epic = epic,
                expiry = expiryTime,
                image = imageCompressed
            )
        )
    }

    override suspend fun getIcons(): List<IconItem> = roomRepository.getIcons()

    override suspend fun clearIcons() {
        roomRepository.clearIcons()
        map.clear()
    }
}
