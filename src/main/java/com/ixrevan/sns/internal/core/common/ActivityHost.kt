package com.ixrevan.sns.internal.core.common

/** The SDK's host activity as the screens' views reach it: links open through it. */
interface ActivityHost {
    /** Opens [url]; [external] opens it outside the SDK (the device's browser). */
    fun openUrl(url: String, external: Boolean)
}
