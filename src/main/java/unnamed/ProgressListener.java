/*
 * Callback reporting a float progress value together with whether the work is done.
 */
package unnamed;

public interface ProgressListener {
    void onProgress(float progress, boolean done);
}
