/*
 * A suspend interface, so an implementation may draw the bitmap off the main thread.
 */
package com.velrilio.widgets.lib.utils

import android.graphics.Bitmap

/**
 * Draws a placeholder icon for a market from its symbol.
 */
interface IIconsCreator {
    suspend fun getImage(symbol: String): Bitmap
}
