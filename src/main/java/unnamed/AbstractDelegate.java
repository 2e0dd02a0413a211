/*
 * An abstract FlagHolder subtype that adds no members of its own.
 */
package unnamed;

public abstract class AbstractDelegate extends FlagHolder {}
