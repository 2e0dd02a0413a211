/*
 * Holds only its shared INSTANCE and has no other members.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

public final class DefaultInstance {
   public static final DefaultInstance INSTANCE = new DefaultInstance();
}
