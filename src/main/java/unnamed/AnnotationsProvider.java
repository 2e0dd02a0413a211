/*
 * Declares a single source for a raw, untyped list of annotations.
 */
package unnamed;

import java.util.List;

public interface AnnotationsProvider {

    List getAnnotations();
}
