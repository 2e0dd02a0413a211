/*
 * Turns a ResultSource into a result object through its single transform method.
 */
package unnamed;

public interface ResultTransformer {
   Object transform(ResultSource source);
}
