/*
 * A suspend helper; any exception other than IOException leaves at once, without a retry.
 */
package com.velrilio.widgets.lib.utils

import java.io.IOException
import kotlinx.coroutines.delay

/**
 * Runs block, repeating it after an IOException up to times attempts in all; with withDelay the
 * attempts are a second apart. The last failure reaches the caller.
 */
internal suspend fun <T> retryIOBlock(withDelay: Boolean, times: Int, block: suspend () -> T): T {
    // With times 3, two guarded attempts run here and the third at the end; times of 1 or less
    // makes one plain call.
    repeat(times - 1) {
        try {
            return block()
        } catch (_: IOException) {
            if (withDelay) delay(1000L)
        }
    }
    return block()
}
