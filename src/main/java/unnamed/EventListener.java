/*
 * Callbacks for the cancel, response, failure and status events of a call, plus a shared default
 * helper.
 */
package unnamed;

public interface EventListener {
   HttpCallbackHelper DEFAULT_VALUE = new HttpCallbackHelper((byte)12);

   void onCancel();

   void onResponse(CodecOutputFrame frame);

   void onFailure(CallbackAdapter adapter);

   void onStatus(StatusEvent status);
}
