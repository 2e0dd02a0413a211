/*
 * Keeps at most one WebView renderer crash report for the whole process.
 * getAndClearWebViewCrashReport returns it and nulls the field under the MainApp class lock, so
 * each report is handed out once.
 */
package com.velrilio.trading

import android.app.Application
import com.getcapacitor.JSObject

class MainApp : Application() {

    companion object {
        /**
         * The last WebView renderer crash, written under the MainApp class lock when the renderer
         * is gone and read once by the System plugin on the next start.
         */
        @JvmField
        var webViewCrashReport: JSObject? = null

        @JvmStatic
        fun getAndClearWebViewCrashReport(): JSObject? = synchronized(MainApp::class.java) {
            webViewCrashReport.also { webViewCrashReport = null }
        }
    }
}
