/*
 * Named constants for four output prefix kinds; each instance keeps its name and returns it from
 * toString. equals is not overridden, so equality is identity.
 */
package unnamed;

public final class OutputPrefixType{
	public static final OutputPrefixType TINK = new OutputPrefixType("TINK");
	public static final OutputPrefixType CRUNCHY = new OutputPrefixType("CRUNCHY");
	public static final OutputPrefixType LEGACY = new OutputPrefixType("LEGACY");
	public static final OutputPrefixType NO_PREFIX = new OutputPrefixType("NO_PREFIX");

	public final String name;
	
	public OutputPrefixType(String name){
		this.name = name;
	}

	@Override
	public final String toString(){
		return name;
	}
}
