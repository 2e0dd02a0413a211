/*
 * Immutable description of an AES-SIV key setup, made of a key size in bytes and an output
 * variant, with value equality over both fields. builder() returns a ParametersBuilder whose key
 * size starts out unset and whose variant defaults to NO_PREFIX.
 */
package unnamed;

import java.util.Objects;

public final class AesSivParameters extends AbstractParameters {
   public final int keySizeBytes;
   public final AesSivVariant variant;

   public AesSivParameters(int keySizeBytes, AesSivVariant variant) {
      this.keySizeBytes = keySizeBytes;
      this.variant = variant;
   }

   public static ParametersBuilder builder() {
      ParametersBuilder builder = new ParametersBuilder((byte) 25);
      builder.keySizeBytes = null;
      builder.variant = AesSivVariant.NO_PREFIX;
      return builder;
   }

   @Override
   public final boolean hasIdRequirement() {
      // A key id is required for every variant except NO_PREFIX.
      return this.variant != AesSivVariant.NO_PREFIX;
   }

   @Override
   public final boolean equals(Object other) {
      if (!(other instanceof AesSivParameters)) {
         return false;
      }
      AesSivParameters parameters = (AesSivParameters)other;
      return parameters.keySizeBytes == this.keySizeBytes && parameters.variant == this.variant;
   }

   @Override
   public final int hashCode() {
      // The class object is part of the hash, so another class with the same two fields hashes
      // differently; this stays consistent with equals, which compares the same fields.
      return Objects.hash(AesSivParameters.class, this.keySizeBytes, this.variant);
   }

   @Override
   public final String toString() {
      // With keySizeBytes 64, the text is the variant's own string followed by ", 64-byte key)".
      StringBuilder builder = new StringBuilder("AesSiv Parameters (variant: ");
      builder.append(this.variant);
      builder.append(", ");
      builder.append(this.keySizeBytes);
      builder.append("-byte key)");
      return builder.toString();
   }
}
