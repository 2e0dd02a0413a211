// Stand-in for androidx.camera.video.Recorder (CameraX): the video output of a VideoCapture; its
// recordings write what the stand-in camera sees to a file.
package androidx.camera.video;

import android.content.Context;

public final class Recorder {
    VideoCapture<Recorder> owner;

    private Recorder() {
    }

    public PendingRecording prepareRecording(Context context, FileOutputOptions options) {
        return new PendingRecording(this, options);
    }

    public static final class Builder {
        public Recorder build() {
            return new Recorder();
        }
    }
}
