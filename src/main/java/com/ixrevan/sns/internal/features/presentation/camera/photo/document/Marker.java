/*
 * Empty final class with no fields or methods.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

public final class Marker {
}
