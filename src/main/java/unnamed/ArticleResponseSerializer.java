/*
 * Reads and writes an ArticleResponseDto as a structure with one element, article at index 0,
 * encoded by ArticleSerializer. deserialize loops over element indices until the decoder reports
 * -1, records whether article was read, and builds the DTO from that flag and the value. serialize
 * always writes the article. The descriptor is built once in the static block and shared by every
 * call.
 */
package unnamed;

public final class ArticleResponseSerializer implements ChildSerializerProvider {
   public static final ArticleResponseSerializer INSTANCE = new ArticleResponseSerializer();
   private static final TypeDescriptor descriptor;

   static {
      PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("zendesk.guidekit.android.internal.rest.model.ArticleResponseDto", INSTANCE, 1);
      // false marks article as a non-optional element.
      serialDescriptor.addElement("article", false);
      descriptor = serialDescriptor;
   }

   @Override
   public final KSerializer[] childSerializers() {
      return new KSerializer[]{ArticleSerializer.INSTANCE};
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      TypeDescriptor descriptor = ArticleResponseSerializer.descriptor;
      CompositeDecoder composite = decoder.beginStructure(descriptor);
      // Bit flags of the elements read: 1 after article has been decoded, still 0 if the input had
      // no article; the flags are passed to the DTO constructor.
      int seen = 0;
      boolean reading = true;
      ArticleDto article = null;

      while(reading) {
         int index = composite.decodeElementIndex(descriptor);
         if (index == -1) {
            reading = false;
         } else {
            // Any index other than 0 goes to the unknown-field helper, and the method returns
            // without calling endStructure.
            if (index != 0) {
               UnknownFieldHandler.throwUnknownField(index);
               return null;
            }

            // The previously decoded article is passed in as the old value, so a repeated element
            // is decoded again over it.
            article = (ArticleDto)composite.decodeSerializableElement(descriptor, 0, ArticleSerializer.INSTANCE, article);
            seen = 1;
         }
      }

      composite.endStructure(descriptor);
      return new ArticleResponseDto(seen, article);
   }

   @Override
   public final TypeDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder2 encoder, Object value) {
      ArticleResponseDto response = (ArticleResponseDto)value;
      TypeDescriptor descriptor = ArticleResponseSerializer.descriptor;
      CompositeEncoder composite = encoder.beginStructure(descriptor);
      composite.encodeSerializableElement(descriptor, 0, ArticleSerializer.INSTANCE, response.article);
      composite.endStructure(descriptor);
   }
}
