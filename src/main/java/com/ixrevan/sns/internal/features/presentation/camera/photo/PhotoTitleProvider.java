package com.ixrevan.sns.internal.features.presentation.camera.photo;

/**
 * Exposes a single title string for a photo screen.
 */
public interface PhotoTitleProvider {
    String getTitle();
}
