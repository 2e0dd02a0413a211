/*
 * Method-free interface; implementing it only tags a type.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

public interface PhotoListenerMarker {
}
