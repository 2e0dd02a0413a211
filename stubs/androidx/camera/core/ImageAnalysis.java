// Stand-in for androidx.camera.core.ImageAnalysis (CameraX): while bound, hands the analyzer one
// frame of the stand-in camera's scene at a time (the next once the previous is closed).
package androidx.camera.core;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int STRATEGY_BLOCK_PRODUCER = 1;
    private static final long FRAME_INTERVAL_MS = 100;

    private volatile Executor executor;
    private volatile Analyzer analyzer;
    private Thread producer;

    private ImageAnalysis() {
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public void clearAnalyzer() {
        analyzer = null;
    }

    @Override
    public synchronized void onBind(boolean bound) {
        super.onBind(bound);
        if (bound && producer == null) {
            producer = new Thread(this::produce, "ImageAnalysis");
            producer.setDaemon(true);
            producer.start();
        } else if (!bound && producer != null) {
            producer.interrupt();
            producer = null;
        }
    }

    private void produce() {
        AtomicBoolean busy = new AtomicBoolean();
        while (bound) {
            try {
                Thread.sleep(FRAME_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
            Analyzer current = analyzer;
            Executor target = executor;
            if (current == null || target == null || !busy.compareAndSet(false, true)) continue;
            SceneImage frame = SceneImage.luminance(CameraScene.get(), () -> busy.set(false));
            target.execute(() -> {
                if (bound && analyzer == current) current.analyze(frame);
                else frame.close();
            });
        }
    }

    public static final class Builder {
        public Builder setBackpressureStrategy(int strategy) {
            // The strategy is ignored: frames always come one at a time, and any due while one is
            // open are skipped, whereas CameraX applies the chosen strategy.
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
