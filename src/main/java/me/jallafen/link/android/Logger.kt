/*
 * Writes messages to Android's Log only while showLogs is on.
 */
package me.jallafen.link.android

import android.util.Log

class Logger {
    companion object {
        /**
         * Both methods share this flag, so every message is dropped until it is set true.
         */
        var showLogs = false

        fun error(msg: String, tag: String = "LeanSdk-Error") {
            if (showLogs) {
                Log.e(tag, msg)
            }
        }

        fun info(msg: String) {
            if (showLogs) {
                Log.i("LeanSdk", msg)
            }
        }
    }
}
