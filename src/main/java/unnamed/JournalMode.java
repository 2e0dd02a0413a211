/*
 * Three journal modes; ordinals follow this declaration order, AUTOMATIC first.
 */
package unnamed;

public enum JournalMode {
    AUTOMATIC,
    TRUNCATE,
    WRITE_AHEAD_LOGGING;

    JournalMode() {
    }
}
