/*
 * Marker interface with no members; it only names a type.
 */
package com.ixrevan.sns.internal.core.presentation.camera;

public interface FrameCaptured {
}
