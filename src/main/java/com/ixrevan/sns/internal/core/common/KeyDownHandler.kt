/*
 * A hook through which a screen may answer a key press before its host does.
 */
package com.ixrevan.sns.internal.core.common

import android.view.KeyEvent

/** A screen that takes key presses before the host: null leaves the key to the host. */
interface KeyDownHandler {
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean?
}
