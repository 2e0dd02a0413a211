/*
 * Root snapshot whose nested read-only and mutable snapshots are both built through
 * GlobalSnapshotManager.createSnapshot, while applying it directly or activating nested snapshots
 * on it is refused.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class GlobalSnapshot extends MutableSnapshot {
    @Override
    public final Snapshot takeNestedSnapshot(Function1 observer) {
        // The observer is wrapped and creation goes through the global manager rather than this
        // instance; the result is cast to a read-only snapshot.
        ReadObserverBlock block = new ReadObserverBlock(observer, (byte) 0);
        return (ReadonlySnapshot) (Snapshot) GlobalSnapshotManager.createSnapshot(new SnapshotCreator(block, (byte) 10));
    }

    @Override
    public final void notifyObjectsInitialized() {
        // Object initialization here is reported by advancing the global snapshot.
        GlobalSnapshotManager.advanceGlobalSnapshot();
    }

    @Override
    public final void dispose() {
        // Releasing the pinned snapshot happens under the manager's shared lock.
        synchronized (GlobalSnapshotManager.lock) {
            this.releasePinnedSnapshotLocked();
        }
    }

    @Override
    public final void nestedDeactivated() {
        // throw null ends the method with a NullPointerException should unsupported return
        // normally.
        SnapshotErrors.unsupported();
        throw null;
    }

    @Override
    public final void nestedActivated() {
        SnapshotErrors.unsupported();
        throw null;
    }

    @Override
    public final MutableSnapshot takeNestedMutableSnapshot(Function1 readObserver, Function1 previousIfEmpty) {
        // Both observers are wrapped together and creation again goes through the global manager.
        DisposeHandle handle = new DisposeHandle(readObserver, previousIfEmpty, (byte) 5);
        return (MutableSnapshot) (Snapshot) GlobalSnapshotManager.createSnapshot(new SnapshotCreator(handle, (byte) 10));
    }

    @Override
    public final SnapshotApplyResult apply() {
        throw new IllegalStateException("Cannot apply the global snapshot directly. Call Snapshot.advanceGlobalSnapshot");
    }

    public GlobalSnapshot(long id, SnapshotIdSet invalid, Function1 readObserver, Function1 writeObserver) {
        super(id, invalid, readObserver, writeObserver);
    }
}
