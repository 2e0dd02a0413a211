/*
 * Abstract base with no members for recording status values; RecordingStatusOk extends it.
 */
package com.ixrevan.sns.internal.core.presentation.camera;

public abstract class RecordingStatus {
}
