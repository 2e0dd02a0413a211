/*
 * Protocol-buffer-style message with a name, time fields, a count, a range and a repeated list of
 * TrackingEntry values. Scalar setters set a bit in bitField and the matching has methods test it,
 * so a field set explicitly to its default value is distinguishable from one never set. The
 * entries list starts as a shared empty list and is copied into a mutable one on the first change.
 * A single DEFAULT_INSTANCE, registered at class load, is the template for builders and for the
 * lazily created parser.
 */
package unnamed;

import java.util.List;

public final class TrackingConfig extends GeneratedMessage {
    private static final TrackingConfig DEFAULT_INSTANCE;
    private static volatile MessageParser2 PARSER;
    /**
     * Bit assignments: 1 name, 2 startMillis, 4 endMillis, 8 count, 16 rangeStart, 32 rangeEnd, 64
     * elapsedMillis; after setName and setRangeEnd the value is 33.
     */
    private int bitField;
    private int count;
    private long elapsedMillis;
    private long endMillis;
    /**
     * Starts as the shared immutable empty list. Every mutator except clearEntries goes through
     * ensureEntriesMutable first.
     */
    private EntryList entries = EmptyLists.EMPTY;
    private String name = "";
    private long rangeEnd;
    private long rangeStart;
    private long startMillis;

    static {
        TrackingConfig trackingConfig = new TrackingConfig();
        DEFAULT_INSTANCE = trackingConfig;
        GeneratedMessage.registerDefaultInstance(TrackingConfig.class, trackingConfig);
    }

    public static TrackingConfigBuilder newBuilder() {
        // Builders are created from the default instance through the dispatch in dynamicMethod.
        return (TrackingConfigBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }

    public final long getEndMillis() {
        return this.endMillis;
    }

    public final boolean hasCount() {
        return (this.bitField & 8) != 0;
    }

    public final int getCount() {
        return this.count;
    }

    public final boolean hasRangeEnd() {
        return (this.bitField & 32) != 0;
    }

    public final long getRangeEnd() {
        return this.rangeEnd;
    }

    public final boolean hasElapsedMillis() {
        return (this.bitField & 64) != 0;
    }

    public final long getElapsedMillis() {
        return this.elapsedMillis;
    }

    /**
     * The index is passed straight to the list, so an out-of-range index fails there.
     */
    public final void setEntry(int i, TrackingEntry trackingEntry) {
        ensureEntriesMutable();
        this.entries.set(i, trackingEntry);
    }

    public final void addEntry(TrackingEntry trackingEntry) {
        // getClass rejects a null entry with NullPointerException before the list is copied.
        trackingEntry.getClass();
        ensureEntriesMutable();
        this.entries.add(trackingEntry);
    }

    public final void addAllEntries(Iterable iterable) {
        ensureEntriesMutable();
        BuilderBase.addAll(iterable, this.entries);
    }

    public final void clearEntries() {
        // Clearing swaps back to the shared empty list rather than emptying the current one, so a
        // later edit copies again.
        this.entries = EmptyLists.EMPTY;
    }

    public final void removeEntry(int i) {
        ensureEntriesMutable();
        this.entries.remove(i);
    }

    public final void setName(String str) {
        // A null name throws before any bit is set.
        str.getClass();
        this.bitField |= 1;
        this.name = str;
    }

    public final void setStartMillis(long j) {
        this.bitField |= 2;
        this.startMillis = j;
    }

    public final void setEndMillis(long j) {
        this.bitField |= 4;
        this.endMillis = j;
    }

    public final void setRangeStart(long j) {
        this.bitField |= 16;
        this.rangeStart = j;
    }

    public final void setRangeEnd(long j) {
        this.bitField |= 32;
        this.rangeEnd = j;
    }

    public final void setElapsedMillis(long j) {
        this.bitField |= 64;
        this.elapsedMillis = j;
    }

    public final void ensureEntriesMutable() {
        EntryList entryList = this.entries;
        // Only an immutable list is copied, so a run of edits copies at most once until
        // clearEntries replaces the list again.
        if (!((ProtoList) entryList).mutable) {
            this.entries = ListHelper.mutableCopyOf(entryList);
        }
    }

    public final List getEntriesList() {
        // Returns the backing list itself, which may be the mutable working copy.
        return this.entries;
    }

    public final int getEntriesCount() {
        return this.entries.size();
    }

    public final TrackingEntry getEntry(int i) {
        return (TrackingEntry) this.entries.get(i);
    }

    public final String getName() {
        return this.name;
    }

    public final boolean hasStartMillis() {
        return (this.bitField & 2) != 0;
    }

    public final long getStartMillis() {
        return this.startMillis;
    }

    public final boolean hasEndMillis() {
        return (this.bitField & 4) != 0;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // The code is shifted by one: code 1 returns the byte 1, 3 the message info, 4 a new
        // message, 5 a builder, 6 the default instance and 7 the parser; other codes, including 2,
        // reach the default branch.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", TrackingEntry.class, "", "", "", "", "", "", ""};
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new TrackingConfig();
            case 4:
                return new TrackingConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser2 messageParser2 = PARSER;
                // Double-checked locking on the class: the volatile PARSER is read outside the
                // lock and again inside it, so concurrent first calls create only one parser.
                if (messageParser2 == null) {
                    synchronized (TrackingConfig.class) {
                        messageParser2 = PARSER;
                        if (messageParser2 == null) {
                            messageParser2 = new InstanceParser(DEFAULT_INSTANCE);
                            PARSER = messageParser2;
                        }
                    }
                }
                return messageParser2;
            default:
                throw null;
        }
    }
}
