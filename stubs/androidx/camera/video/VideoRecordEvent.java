// Stand-in for androidx.camera.video.VideoRecordEvent (CameraX): what a recording reports.
package androidx.camera.video;

import android.net.Uri;

public abstract class VideoRecordEvent {
    private final long durationNanos;

    VideoRecordEvent(long durationNanos) {
        this.durationNanos = durationNanos;
    }

    public RecordingStats getRecordingStats() {
        return new RecordingStats(durationNanos);
    }

    public static final class Start extends VideoRecordEvent {
        Start() {
            super(0);
        }
    }

    public static final class Finalize extends VideoRecordEvent {
        public static final int ERROR_NONE = 0;
        public static final int ERROR_UNKNOWN = 1;
        public static final int ERROR_NO_VALID_DATA = 8;

        private final OutputResults outputResults;
        private final int error;
        private final Throwable cause;

        Finalize(Uri uri, int error, Throwable cause, long durationNanos) {
            super(durationNanos);
            this.outputResults = new OutputResults(uri);
            this.error = error;
            this.cause = cause;
        }

        public OutputResults getOutputResults() {
            return outputResults;
        }

        public boolean hasError() {
            return error != ERROR_NONE;
        }

        public int getError() {
            return error;
        }

        public Throwable getCause() {
            return cause;
        }
    }

    public static final class OutputResults {
        private final Uri outputUri;

        OutputResults(Uri outputUri) {
            this.outputUri = outputUri;
        }

        public Uri getOutputUri() {
            return outputUri;
        }
    }

    public static final class RecordingStats {
        private final long recordedDurationNanos;

        RecordingStats(long recordedDurationNanos) {
            this.recordedDurationNanos = recordedDurationNanos;
        }

        public long getRecordedDurationNanos() {
            return recordedDurationNanos;
        }
    }
}
