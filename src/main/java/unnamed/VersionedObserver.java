/*
 * Wraps an observer so it is told of a change only when the source's version differs from the last
 * one recorded. The recorded version starts at -1, so the first call passes through unless the
 * source also reports -1.
 */
package unnamed;

public final class VersionedObserver implements ChangeObserver {
    public final ChangeObserver observer;
    public final VersionedSource source;
    public int version = -1;

    public VersionedObserver(VersionedSource source, ChangeObserver observer) {
        this.source = source;
        this.observer = observer;
    }

    @Override
    public final void onChanged(Object t) {
        int version = this.version;
        VersionedSource source = this.source;
        if (version != source.getVersion()) {
            this.version = source.getVersion();
            observer.onChanged(t);
        }
    }
}
