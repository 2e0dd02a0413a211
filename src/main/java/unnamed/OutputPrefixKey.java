/*
 * Wraps a KeyTemplate and derives the key's output prefix from its prefix type. RAW gives an empty
 * prefix, TINK uses OutputPrefixes.tinkPrefix, and LEGACY or CRUNCHY use legacyPrefix, with the
 * last two built from idRequirement. getParameters pairs the template's base parameters with that
 * prefix type.
 */
package unnamed;

public final class OutputPrefixKey extends DeviceUtils {
   public final KeyTemplate params;

   public OutputPrefixKey(KeyTemplate template) {
      // Called only for its null check: a null template or variant throws NullPointerException
      // before the template is stored.
      template.variant.ordinal();
      this.params = template;
   }

   public final ByteSequence getOutputPrefix() {
      KeyTemplate template = this.params;
      OutputPrefixType2 prefixType = template.outputPrefixType;
      Integer idRequirement = template.idRequirement;
      if (prefixType.equals(OutputPrefixType2.RAW)) {
         ByteSequence emptyPrefix = ByteSequence.copyFrom(new byte[0]);
         return emptyPrefix;
      } else if (prefixType.equals(OutputPrefixType2.TINK)) {
         ByteSequence tinkPrefix = OutputPrefixes.tinkPrefix(idRequirement);
         return tinkPrefix;
      } else if (prefixType.equals(OutputPrefixType2.LEGACY) || prefixType.equals(OutputPrefixType2.CRUNCHY)) {
         ByteSequence legacyPrefix = OutputPrefixes.legacyPrefix(idRequirement);
         return legacyPrefix;
      } else {
         // Any other prefix type goes to ElementAssertions.fail; null is returned only if that
         // call returns.
         ElementAssertions.fail("Unknown output prefix type");
         return null;
      }
   }

   @Override
   public final Integer getIdRequirement() {
      return this.params.idRequirement;
   }

   @Override
   public final FlagHolder getParameters() {
      KeyTemplate template = this.params;
      PrefixedParameters parameters = new PrefixedParameters(template.baseParameters, template.outputPrefixType);
      return parameters;
   }
}
