/*
 * Value holding a recording's length in whole seconds and its file size in bytes; two values are
 * equal only when both fields match.
 */
package com.ixrevan.sns.internal.core.presentation.camera;

public final class RecordingStatusOk extends RecordingStatus {
    public final int durationsSec;
    public final long fileSizeBytes;

    /**
     * Neither value is range-checked; negative numbers are stored as given.
     */
    public RecordingStatusOk(int durationsSec, long fileSizeBytes) {
        this.durationsSec = durationsSec;
        this.fileSizeBytes = fileSizeBytes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecordingStatusOk)) {
            return false;
        }
        RecordingStatusOk recordingStatusOk = (RecordingStatusOk) obj;
        if (this.durationsSec != recordingStatusOk.durationsSec) {
            return false;
        }
        return this.fileSizeBytes == recordingStatusOk.fileSizeBytes;
    }

    @Override
    public final int hashCode() {
        // Combines as 31 * durationsSec + Long.hashCode(fileSizeBytes); for 2 seconds and 100
        // bytes that gives 62 + 100 = 162.
        return Long.hashCode(this.fileSizeBytes) + (Integer.hashCode(this.durationsSec) * 31);
    }

    @Override
    public final String toString() {
        int durations = this.durationsSec;
        long fileSize = this.fileSizeBytes;
        return "Ok(durationsSec=" + durations + ", fileSizeBytes=" + fileSize + ")";
    }
}
