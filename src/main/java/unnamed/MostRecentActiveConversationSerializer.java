/*
 * Serializes MostRecentActiveConversation, which has one element, onExit, declared in the static
 * descriptor. Both directions get the element serializer lazily from
 * MostRecentActiveConversation.childSerializers[0]. deserialize reads element indices from a
 * composite decoder and returns null on any index it does not know. serialize skips onExit when it
 * equals ReturnToConversationList, unless the format asks for defaults.
 */
package unnamed;

public final class MostRecentActiveConversationSerializer implements rk3 {

   public static final MostRecentActiveConversationSerializer INSTANCE = new MostRecentActiveConversationSerializer();
   private static final rj7 descriptor;

   static {
      pf6 pluginDescriptor = new pf6("zendesk.android.messaging.MessagingScreen.MostRecentActiveConversation", INSTANCE, 1);
      pluginDescriptor.k("onExit", true);
      descriptor = pluginDescriptor;
   }

   @Override
   public final nj4[] childSerializers() {
      // One entry for element 0, resolved through getValue so the serializer is built on first
      // use.
      return new nj4[]{(nj4) MostRecentActiveConversation.childSerializers[0].getValue()};
   }

   @Override
   public final Object deserialize(i72 decoder) {
      rj7 descriptor = MostRecentActiveConversationSerializer.descriptor;
      sd1 composite = decoder.c(descriptor);
      hp4[] serializers = MostRecentActiveConversation.childSerializers;
      boolean reading = true;
      // seenElements becomes 1 once onExit is read and stays 0 otherwise; the constructor receives
      // it along with the value.
      int seenElements = 0;
      OnExitAction onExit = null;
      // Read elements until the decoder reports the end of the structure (-1).
      while (reading) {
         int index = composite.j(descriptor);
         if (index != -1) {
            if (index == 0) {
               // The previous onExit is passed in, so a repeated element 0 is decoded with the
               // earlier value available.
               onExit = (OnExitAction) composite.r(descriptor, 0, (nj4) serializers[0].getValue(), onExit);
               seenElements = 1;
               continue;
            }
            // Any index other than 0 or -1 goes to qr9.d, and the method returns null without
            // ending the structure.
            qr9.d(index);
            return null;
         }
         reading = false;
      }
      // The composite is ended only after the loop reaches -1, before the result object is built.
      composite.b(descriptor);
      return new MostRecentActiveConversation(seenElements, onExit);
   }

   @Override
   public final rj7 getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(vr2 encoder, Object value) {
      MostRecentActiveConversation conversation = (MostRecentActiveConversation) value;
      OnExitAction onExit = conversation.onExit;
      rj7 descriptor = MostRecentActiveConversationSerializer.descriptor;
      td1 composite = encoder.c(descriptor);
      hp4[] serializers = MostRecentActiveConversation.childSerializers;
      // The default value is only written when the format asks for defaults.
      if (composite.f(descriptor) || onExit != OnExitAction.ReturnToConversationList) {
         composite.p(descriptor, 0, (nj4) serializers[0].getValue(), onExit);
      }
      composite.b(descriptor);
   }
}
