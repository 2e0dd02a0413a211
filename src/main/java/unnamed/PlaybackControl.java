/*
 * Controls playback: start at a master time in nanoseconds, pause, resume, stop, seek and cancel.
 */
package unnamed;

public interface PlaybackControl {
    void start(long masterTimeNanos, PlaybackAutomator automator);

    void pause();

    void resume();

    void stop();

    void seek(long timeNanos);

    void onCancel();
}
