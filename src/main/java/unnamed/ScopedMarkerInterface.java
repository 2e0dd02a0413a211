/*
 * Interface adding nothing to ScopeMarker; it only names a subtype of it.
 */
package unnamed;

public interface ScopedMarkerInterface extends ScopeMarker {
}
