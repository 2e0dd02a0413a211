/*
 * Holds the saved locals of ConversationStarter.startConversation between suspensions. On resume,
 * invokeSuspend stores the result, sets the sign bit of label, and calls startConversation again
 * with null arguments and this object. Any state the call needs must therefore come from these
 * fields.
 */
package unnamed;

import java.util.Map;

public final class AuthFlowContinuation extends ContinuationImpl {
   public Map body;
   public String method;
   public String requestId;
   public Object result;
   public int label;
   public AuthConfig config;
   public String url;
   public Map headers;
   public AuthSession session;
   public String token;
   public AuthConfig currentConfig;
   public String userId;
   public final ConversationStarter owner;

   public AuthFlowContinuation(ConversationStarter owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.startConversation(null, null, null, this);
   }
}
