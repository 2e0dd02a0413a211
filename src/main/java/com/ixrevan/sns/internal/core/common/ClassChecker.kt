/*
 * Checks whether an optional class is bundled and reads one developer setting.
 */
package com.ixrevan.sns.internal.core.common

import android.content.Context
import android.provider.Settings

/** Whether an optional module's class is bundled. */
object ClassChecker {
    /**
     * Class.forName also initializes the class, and any throwable, not only
     * ClassNotFoundException, reports false.
     */
    fun isAvailable(name: String): Boolean = runCatching { Class.forName(name) }.isSuccess
}

/**
 * The setting reads as 0 when absent, so it counts as off unless it was set.
 */
object CommonUtils {
    /** The developer setting "Don't keep activities". */
    fun isDKAEnabled(context: Context): Boolean =
        Settings.Global.getInt(context.contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) != 0
}
