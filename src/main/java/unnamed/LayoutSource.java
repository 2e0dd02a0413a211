/*
 * Supplies a layout snapshot on request through its single method.
 */
package unnamed;

public interface LayoutSource {

    LayoutSnapshot getSnapshot();
}
