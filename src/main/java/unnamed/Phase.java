package unnamed;

/**
 * Enum representing different phases.
 */
public enum Phase {
    /**
     * Initial, Main and Final are listed in that order.
     */
    Initial,
    Main,
    Final
}
