/*
 * Abstract Parcelable base type that declares no members of its own.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import android.os.Parcelable;

public abstract class VideoRecordingState implements Parcelable {
}
