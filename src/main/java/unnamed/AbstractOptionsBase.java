/*
 * Abstract subclass of OptionsBase that declares no members of its own.
 */
package unnamed;

public abstract class AbstractOptionsBase extends OptionsBase {}
