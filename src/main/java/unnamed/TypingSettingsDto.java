/*
 * Serializable settings value with one enabled flag. The constructor takes a bitmask of which
 * fields were present and fails if enabled was missing.
 */
package unnamed;

@SerializableAnnotation
public final class TypingSettingsDto {
   public static final TypingSettingsDtoCompanion Companion = new TypingSettingsDtoCompanion();
   public final boolean enabled;

   public TypingSettingsDto(int seenFields, boolean enabled) {
      // Bit 1 means enabled was seen. For example, seenFields 0 goes to throwInvalidFlags, which
      // reports the missing field against the serializer's descriptor.
      if (1 == (seenFields & 1)) {
         this.enabled = enabled;
      } else {
         SerializationHelper.throwInvalidFlags(seenFields, 1, TypingSettingsSerializer.INSTANCE.getDescriptor());
         throw null;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof TypingSettingsDto) {
            TypingSettingsDto settings = (TypingSettingsDto)other;
            if (this.enabled == settings.enabled) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      return Boolean.hashCode(this.enabled);
   }

   @Override
   public final String toString() {
      return HashMath.formatFlag("TypingSettingsDto(enabled=", ")", this.enabled);
   }
}
