/*
 * Keeps one shared composable content lambda with an empty body block, built once when the class
 * loads.
 */
package unnamed;

public abstract class ComposableDefaults {
   public static final ContentLambda CONTENT = new ContentLambda(-1759434350, LambdaBlocks.EMPTY, false);
}
