/*
 * Foreground and background priorities, each carrying its lowercase name as label.
 */
package unnamed;

public enum ProcessPriority {
    FOREGROUND("foreground"),
    BACKGROUND("background");

    public final String label;

    ProcessPriority(String label) {
        this.label = label;
    }
}
