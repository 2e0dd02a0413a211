/*
 * Semaphore settings: two int limits read through getIntProperty under
 * kotlinx.coroutines.semaphore property names, plus four named markers. Each marker is a separate
 * instance, so the markers differ by identity.
 */
package unnamed;

public abstract class SemaphoreConstants {
    public static final int maxSpinCycles = EnumEntriesFactory.getIntProperty(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
    public static final SemaphoreMarker permit = new SemaphoreMarker("PERMIT", (byte) 7);
    public static final SemaphoreMarker taken = new SemaphoreMarker("TAKEN", (byte) 7);
    public static final SemaphoreMarker broken = new SemaphoreMarker("BROKEN", (byte) 7);
    public static final SemaphoreMarker cancelled = new SemaphoreMarker("CANCELLED", (byte) 7);
    public static final int segmentSize = EnumEntriesFactory.getIntProperty(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
}
