/*
 * Holds a serialized key with the parameters parsed from it, its serialization, material type,
 * output prefix type and optional id requirement. create requires the id requirement to be present
 * exactly when the prefix type is not RAW, then parses the key string through KeyParser.parse.
 */
package unnamed;

public final class KeyTemplate implements Key3 {
	public final String serializedKey;
	public final KeyParameters parameters;
	public final KeySerialization serialization;
	public final KeyMaterialType materialType;
	public final OutputPrefixType2 outputPrefixType;
	public final Integer idRequirement;

	public KeyTemplate(
       String serializedKey,
       KeyParameters parameters,
       KeySerialization serialization,
       KeyMaterialType materialType,
       OutputPrefixType2 outputPrefixType,
       Integer idRequirement) {
		super();
		this.serializedKey = serializedKey;
		this.parameters = parameters;
		this.serialization = serialization;
		this.materialType = materialType;
		this.outputPrefixType = outputPrefixType;
		this.idRequirement = idRequirement;
	}

	public static KeyTemplate create(String serializedKey, KeySerialization serialization, KeyMaterialType materialType, OutputPrefixType2 outputPrefixType, Integer idRequirement) {
		// For example, RAW with id 5 is rejected, and so is a non-RAW type with a null id; no
		// template is built in either case.
		if (outputPrefixType == OutputPrefixType2.RAW && idRequirement != null) {
			ElementAssertions.reject("Keys with output prefix type raw should not have an id requirement.");
			return null;
		}
		else {
			if (outputPrefixType != OutputPrefixType2.RAW && idRequirement == null) {
				ElementAssertions.reject("Keys with output prefix type different from raw should have an id requirement.");
				return null;
			}
			else {
				// Parsing happens only after both prefix checks pass, so a rejected combination
				// never reaches KeyParser.
				KeyParameters parameters = KeyParser.parse(serializedKey);
				return new KeyTemplate(serializedKey, parameters, serialization, materialType, outputPrefixType, idRequirement);
			}
		}
	}

	@Override
	public final KeyParameters getParameters() {
		return this.parameters;
	}
}
