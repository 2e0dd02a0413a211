/*
 * Builds a strong-identity result and merges its parameters into the report map. collect joins the
 * push token and strong-auth status into one string, then uses the StrongAuthBridge if its check
 * passes, otherwise KeySigner when available; fillReport copies the result afterwards.
 */
package app.device;

import java.util.Map;

import static app.device.StringPool.classTag;
import static app.device.StringPool.logger;
import static app.device.StringPool.decode;

class StrongIdCollector extends BaseCollector {

   /**
    * Stays null until collect gets a result, so fillReport adds nothing before that.
    */
   private AuthResponse collectedData = null;

   private static String logTag = classTag(StrongIdCollector.class);

   public StrongIdCollector(long optionMask, boolean includeMaskedInfo) {
      super(optionMask, includeMaskedInfo);
   }

   @Override
   public CollectorName getCollectorType() {
      return CollectorName.COLLECTOR_TYPE_STRONG_ID;
   }

   @Override
   public void collect(CollectorContext request, Map<String, String> otherParams) throws InterruptedException {
      // Returning early leaves any earlier collectedData unchanged.
      if (otherParams == null || request.getConfig() == null) {
         return;
      }
      if (request.getSource() == null || request.getPolicy() == null) {
         return;
      }
      // Parts are joined with no separator: token "a" and status "b" give "ab", and either may be
      // absent.
      String extraInfo = "";
      var pushToken = otherParams.get(DeviceInfoKey.FIREBASE_PUSH_TOKEN.getKey());
      if (pushToken != null) {
         extraInfo += pushToken;
      }
      if (request.getExtras() != null) {
         var strongAuth = (String) request.getExtras().get(DeviceInfoKey.STRONG_AUTH_STATUS.getKey());
         if (strongAuth != null) {
            extraInfo += strongAuth;
         }
      }
      StrongAuthBridge strongAuthBridge = request.getConfig().getStrongAuthBridge();
      // A passing bridge wins even when KeySigner is also available.
      if (strongAuthBridge != null && strongAuthBridge.checkPassed()) {
         collectedData = strongAuthBridge.fetchDetails(request.getPolicy().title, extraInfo,
                 request.getSource().context);
      } else if (KeySigner.isAvailable(request.getSource().context)) {
         // If we have key signer available - use it
         String policyId = request.getPolicy().title;
         collectedData = KeySigner.createSignedRequest(policyId, request.getSource(), extraInfo);
         logger.logInfo(logTag, decode(""));
      }
   }

   @Override
   public void fillReport(Map<String, String> otherParams) {
      if (otherParams != null && collectedData != null) {
         // Keys already in the report are overwritten by the result's values.
         otherParams.putAll(collectedData.getParameters());
      }
   }

}
