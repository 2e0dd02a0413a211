/*
 * Acts as a child composition context over a wrapped composer: most calls go straight to that
 * composer's parent, while the flags, key hash, locals, registered composers and recorded sets
 * live here. startComposing and doneComposing raise and lower the wrapped composer's
 * composingDepth, so they are used in pairs. registerComposer adds composers and
 * unregisterComposer removes them, also stripping each one's trackingKey from every set given to
 * recordTable; dispose does the same stripping for all remaining composers and then empties the
 * vector.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ForwardingComposition extends ComposerBase {
    public final Composer composer;
    public final long keyHash;
    public final boolean collectingParameters;
    public final boolean collectingSource;
    /**
     * Null until the first recordTable call.
     */
    public HashSet trackedSets;
    public final MutableVector composers = new MutableVector();
    /**
     * Built from Scheme.EMPTY and PolicyLock.DEFAULT; getLocals reads its value and casts it to
     * Scheme.
     */
    public final LazyHolder locals = new LazyHolder(Scheme.EMPTY, PolicyLock.DEFAULT);

    public ForwardingComposition(Composer composer, long keyHash, boolean collectingParameters, boolean collectingSource, PersistentList persistentList) {
        this.composer = composer;
        this.keyHash = keyHash;
        this.collectingParameters = collectingParameters;
        this.collectingSource = collectingSource;
        // unused read of the shared empty set
        MutableVector emptySet = EmptySets.EMPTY;
    }

    @Override
    public final void compose(ComposerEntry composerEntry, Function2 function2) {
        this.composer.parent.compose(composerEntry, function2);
    }

    @Override
    public final MutableVector composePaused(ComposerEntry composerEntry, Key3 key3, Function2 function2) {
        return this.composer.parent.composePaused(composerEntry, key3, function2);
    }

    @Override
    public final void deleteContent(Note note) {
        this.composer.parent.deleteContent(note);
    }

    @Override
    public final void doneComposing() {
        this.composer.composingDepth--;
    }

    @Override
    public final boolean isCollectingCallInfo() {
        return this.composer.parent.isCollectingCallInfo();
    }

    @Override
    public final boolean isCollectingParameters() {
        return this.collectingParameters;
    }

    @Override
    public final boolean isCollectingSource() {
        return this.collectingSource;
    }

    @Override
    public final long getKeyHash() {
        return this.keyHash;
    }

    @Override
    public final Host getComposition() {
        return this.composer.composition;
    }

    @Override
    public final Scheme getLocals() {
        return (Scheme) this.locals.getValue();
    }

    @Override
    public final CoroutineContext getEffectContext() {
        return this.composer.parent.getEffectContext();
    }

    @Override
    public final boolean isCollectingTraces() {
        return this.composer.parent.isCollectingTraces();
    }

    @Override
    public final void insertContent(Note note) {
        this.composer.parent.insertContent(note);
    }

    /**
     * Both invalidations go through the parent, first the wrapped composer's own composition and
     * then the given entry.
     */
    @Override
    public final void invalidate(ComposerEntry composerEntry) {
        Composer composer = this.composer;
        ComposerBase parent = composer.parent;
        parent.invalidate(composer.composition);
        parent.invalidate(composerEntry);
    }

    @Override
    public final void releaseContent(Note note, Value2 value2, ScopeSet scopeSet) {
        this.composer.parent.releaseContent(note, value2, scopeSet);
    }

    @Override
    public final Value2 resolveContent(Note note) {
        return this.composer.parent.resolveContent(note);
    }

    @Override
    public final MutableVector recomposePaused(ComposerEntry composerEntry, Key3 key3, MutableVector mutableVector) {
        return this.composer.parent.recomposePaused(composerEntry, key3, mutableVector);
    }

    /**
     * The container is created on first use, so trackedSets stays null while nothing is recorded,
     * and key removal in unregisterComposer and dispose is then skipped.
     */
    @Override
    public final void recordTable(Set set) {
        HashSet hashSet = this.trackedSets;
        if (hashSet == null) {
            hashSet = new HashSet();
            this.trackedSets = hashSet;
        }
        hashSet.add(set);
    }

    @Override
    public final void registerComposer(Composer composer) {
        this.composers.add(composer);
    }

    @Override
    public final void reportScope(ApplierWrapper applierWrapper) {
        this.composer.parent.reportScope(applierWrapper);
    }

    @Override
    public final void registerComposition(ComposerEntry composerEntry) {
        this.composer.parent.registerComposition(composerEntry);
    }

    @Override
    public final Cancelable scheduleCallback(Tag2 tag2) {
        return this.composer.parent.scheduleCallback(tag2);
    }

    @Override
    public final void startComposing() {
        this.composer.composingDepth++;
    }

    /**
     * The composer's tracking key is removed from each recorded set before it leaves the vector;
     * with no recorded sets only the vector changes.
     */
    @Override
    public final void unregisterComposer(Composer composer) {
        HashSet hashSet = this.trackedSets;
        if (hashSet != null) {
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                ((Set) it.next()).remove(composer.trackingKey());
            }
        }
        if (composer != null) {
            this.composers.remove(composer);
        }
    }

    @Override
    public final void unregisterComposition(ComposerEntry composerEntry) {
        this.composer.parent.unregisterComposition(composerEntry);
    }

    /**
     * Does nothing when no composer is registered; otherwise it strips every registered composer's
     * trackingKey from all recorded sets, then clears the vector.
     */
    public final void dispose() {
        MutableVector mutableVector = this.composers;
        if (mutableVector.isNotEmpty()) {
            HashSet hashSet = this.trackedSets;
            if (hashSet != null) {
                Object[] elements = mutableVector.elements;
                long[] metadata = mutableVector.metadata;
                // Words 0 through metadata.length - 2 are scanned, each holding one status byte
                // for each of eight element slots; with fewer than two words the scan is skipped.
                int length = metadata.length - 2;
                if (length >= 0) {
                    int i = 0;
                    // scan each metadata word for occupied slots
                    while (true) {
                        long word = metadata[i];
                        if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                            // For i below length, i - length is negative, its complement is
                            // non-negative and the shift gives 0, so 8 slots are read; at i ==
                            // length, ~0 is -1, the shift gives 1, and only 7 slots are read.
                            int slotCount = 8 - ((~(i - length)) >>> 31);
                            for (int slot = 0; slot < slotCount; slot++) {
                                // A low byte under 128 marks a slot holding a composer; shifting
                                // the word right by 8 after each slot brings the next slot's byte
                                // down.
                                if ((word & 255) < 128) {
                                    // Each metadata word covers eight element slots, so the
                                    // element index is i * 8 + slot.
                                    Composer composer = (Composer) elements[(i << 3) + slot];
                                    Iterator it = hashSet.iterator();
                                    while (it.hasNext()) {
                                        ((Set) it.next()).remove(composer.trackingKey());
                                    }
                                }
                                word >>= 8;
                            }
                            // Only the last word yields fewer than 8 slots, so this break ends the
                            // scan after it.
                            if (slotCount != 8) {
                                break;
                            }
                        }
                        if (i == length) {
                            break;
                        } else {
                            i++;
                        }
                    }
                }
            }
            // Clearing happens whether or not any set was recorded, so every registered composer
            // is dropped here.
            mutableVector.clear();
        }
    }
}
