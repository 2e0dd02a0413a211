/*
 * Empty final class with no fields or methods, so its instances hold no state.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie;

public final class EmptyMarker {
}
