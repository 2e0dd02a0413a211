/*
 * Two ways to handle a work request: run it as non-expedited, or drop it.
 */
package unnamed;

public enum WorkRequestMode {
    RUN_AS_NON_EXPEDITED_WORK_REQUEST,
    DROP_WORK_REQUEST
}
