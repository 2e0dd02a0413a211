/*
 * Listener for playback completion, failure and integer progress updates.
 */
package unnamed;

public interface PlaybackCallback {
    void onComplete();

    void onError();

    void onProgress(int progress);
}
