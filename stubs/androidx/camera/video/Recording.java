// Stand-in for androidx.camera.video.Recording (CameraX): while its VideoCapture is bound, writes a
// frame of the stand-in camera's scene every 100 ms to the file, as consecutive JPEG images
// (motion JPEG), until stop.
package androidx.camera.video;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.camera.core.CameraScene;
import androidx.core.util.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

public final class Recording implements AutoCloseable {
    private static final long FRAME_INTERVAL_MS = 100;

    private final Recorder recorder;
    private final File file;
    private final Executor executor;
    private final Consumer<VideoRecordEvent> listener;
    private final Thread writer;
    private volatile boolean stopped;
    private int frames;
    private IOException failure;

    Recording(Recorder recorder, File file, Executor executor, Consumer<VideoRecordEvent> listener) {
        this.recorder = recorder;
        this.file = file;
        this.executor = executor;
        this.listener = listener;
        executor.execute(() -> listener.accept(new VideoRecordEvent.Start()));
        writer = new Thread(this::write, "Recording");
        writer.setDaemon(true);
        writer.start();
    }

    private void write() {
        try (FileOutputStream out = new FileOutputStream(file)) {
            while (!stopped && recorder.owner != null && recorder.owner.isBound()) {
                Bitmap scene = CameraScene.get();
                // Appends one JPEG per frame, so the file is not the MP4 a CameraX recording
                // writes.
                scene.compress(Bitmap.CompressFormat.JPEG, 80, out);
                frames++;
                try {
                    Thread.sleep(FRAME_INTERVAL_MS);
                } catch (InterruptedException e) {
                    break;
                }
            }
        } catch (IOException e) {
            failure = e;
        }
    }

    public void stop() {
        if (stopped) return;
        stopped = true;
        writer.interrupt();
        try {
            // Blocks until the writer thread ends, whereas CameraX's stop returns at once and
            // finalizes in the background.
            writer.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        int error = failure != null ? VideoRecordEvent.Finalize.ERROR_UNKNOWN
            : frames == 0 ? VideoRecordEvent.Finalize.ERROR_NO_VALID_DATA : VideoRecordEvent.Finalize.ERROR_NONE;
        long durationNanos = frames * FRAME_INTERVAL_MS * 1_000_000L;
        VideoRecordEvent.Finalize event = new VideoRecordEvent.Finalize(Uri.fromFile(file), error, failure, durationNanos);
        executor.execute(() -> listener.accept(event));
    }

    @Override
    public void close() {
        stop();
    }
}
