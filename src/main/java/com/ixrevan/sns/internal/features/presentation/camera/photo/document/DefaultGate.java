/*
 * Stateless singleton with no members besides its shared INSTANCE.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

public final class DefaultGate {
   public static final DefaultGate INSTANCE = new DefaultGate();
}
