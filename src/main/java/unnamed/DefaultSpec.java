/*
 * Holds one shared DefaultSpec instance built on BaseSpec.
 */
package unnamed;

public final class DefaultSpec extends BaseSpec {
    public static final DefaultSpec INSTANCE = new DefaultSpec();
}
