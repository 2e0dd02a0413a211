/*
 * Camera event that wraps an exception, printed as "Error".
 */
package com.ixrevan.sns.internal.core.presentation.camera

data class ErrorEvent(
    val exception: java.lang.Exception,
) : CameraEvent {

    override fun toString(): String = "Error(exception=$exception)"
}
