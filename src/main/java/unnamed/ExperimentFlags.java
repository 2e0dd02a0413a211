/*
 * Declares one boolean flag in the default FlagRegistry, keyed by a numeric string and false by
 * default.
 */
package unnamed;

public final class ExperimentFlags {

   public static final BooleanFlag EXPERIMENT_FLAG = FlagRegistry.DEFAULT.booleanFlag("45759152", false);
}
