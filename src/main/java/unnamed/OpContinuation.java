/*
 * Continuation for ConversationEngine.sendAttachmentMessage. Its fields hold the request, config
 * and string values kept between resumptions. Resuming stores the result, sets the sign bit of
 * label and calls back into sendAttachmentMessage with only this continuation.
 */
package unnamed;

public final class OpContinuation extends ContinuationImpl {

   public final ConversationEngine owner;
   public Request request;
   public Config config;
   public Object result;
   public int label;
   public String token;
   public String locale;
   public String deviceId;
   public String sessionKey;
   public String region;


   public OpContinuation(ConversationEngine owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.sendAttachmentMessage(null, null, this);
   }
}
