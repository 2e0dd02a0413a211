/*
 * Creates an OutputPrefixWrapper from key parameters. It looks up a Primitive in the global key
 * manager registry by the template's type URL, then builds the prefix that matches the template's
 * output prefix type.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class OutputPrefixWrapper implements Primitive{
	/**
	 * Creates a OutputPrefixWrapper.
	 */
	public static OutputPrefixWrapper create(OutputPrefixKey params) throws GeneralSecurityException{
		KeyTemplate keyTemplate = params.params;
		Integer integerId = keyTemplate.idRequirement;
		keyTemplate.keyMaterialType.ordinal();
		Primitive primitive = (Primitive)KeyManagerRegistry.GLOBAL.getKeyManager(Primitive.class, keyTemplate.typeUrl).getPrimitive(keyTemplate.value);
		
		// Ordinals 1, 2 and 4 build prefixes from the id requirement, and 3 uses the empty prefix.
		// Any other ordinal goes to ElementAssertions.fail and returns null.
		switch(keyTemplate.outputPrefixType.ordinal()){
			case 1:
				OutputPrefixes.tinkPrefix(integerId).toBytes();
				break;
			case 2:
				OutputPrefixes.legacyPrefix(integerId).toBytes();
				break;
			case 3:
				OutputPrefixes.EMPTY.toBytes();
				break;
			case 4:
				OutputPrefixes.legacyPrefix(integerId).toBytes();
				break;
			default:
				ElementAssertions.fail("unknown output prefix type");
				return null;
		}
		
		return new OutputPrefixWrapper();
	}
}
