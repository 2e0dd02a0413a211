/*
 * Three matching modes. Their declaration order fixes their ordinals at 0, 1 and 2.
 */
package unnamed;

public enum MatchMode {
    EXACT,
    INEXACT,
    AUTOMATIC
}
