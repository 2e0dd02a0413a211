/*
 * Builds and holds one DownloadTask from two sources and a listener, with kind 12.
 */
package unnamed;

public final class StateHolder5 {
    public final DownloadTask impl;

    public StateHolder5(Source initial, Source target, Listener transitioner) {
        this.impl = new DownloadTask(initial, target, transitioner, (byte) 12);
    }
}
