/*
 * Serves market icons from IconsCacheRepository and downloads them through ApiRepository only when
 * the cache reports that an update is due. Every stored entry, downloaded or drawn, expires one
 * day after the request.
 */
package com.velrilio.widgets.lib.domain.usecase

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.velrilio.widgets.lib.domain.errors.IconNotFoundException
import com.velrilio.widgets.lib.domain.model.capital.CapitalMode
import com.velrilio.widgets.lib.domain.model.capital.CapitalSession
import com.velrilio.widgets.lib.domain.repository.ApiRepository
import com.velrilio.widgets.lib.domain.repository.IconsCacheRepository
import com.velrilio.widgets.lib.utils.IIconsCreator
import java.util.concurrent.TimeUnit

/**
 * Market icons: cached ones are kept until they expire; a market without an icon gets one drawn
 * from its symbol.
 */
internal class IconUseCase(
    private val iconsCache: IconsCacheRepository,
    private val iconsCreator: IIconsCreator,
    private val apiRepository: ApiRepository,
) {

    suspend fun getMarketImage(epic: String): Bitmap? = iconsCache.getImage(epic)

    suspend fun requestMarketImage(session: CapitalSession, mode: CapitalMode, epic: String, symbol: String) {
        if (!iconsCache.isUpdateNeeded(epic)) return
        val expiry = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)
        try {
            val bytes = apiRepository.requestIcon(session, mode, epic)
            // Bytes that do not decode as an image fall back to a bitmap drawn from the symbol,
            // but the downloaded bytes are still stored.
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: iconsCreator.getImage(symbol)
            iconsCache.storeImage(epic, bitmap, bytes, expiry)
        } catch (_: IconNotFoundException) {
            // A 404 stores a drawn icon with empty bytes and the same expiry, so it is cached like
            // a downloaded icon. Any other failure propagates and stores nothing.
            iconsCache.storeImage(epic, iconsCreator.getImage(symbol), ByteArray(0), expiry)
        }
    }

    suspend fun clearIcons() = iconsCache.clearIcons()
}
