/*
 * Interface that adds no members to LinkedMarkerBase.
 */
package unnamed;

public interface LinkedMarker extends LinkedMarkerBase {
}
