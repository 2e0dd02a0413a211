package unnamed;

import com.getcapacitor.PluginCall;
import com.getcapacitor.JSObject;

import android.os.Handler;

import com.tortazo.threatmetrix.TMXProfilingHandle;
import com.tortazo.threatmetrix.TMXProfilingOptions;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ProfileAction implements Function0 {
   public final byte type;
   public final Object target;
   public final String sessionId;
   public final Object customAttributes;
   public final Object location;
   public final Object successListener;
   public final Object failureListener;
   public final Object callback;

   public ProfileAction(Object target, String sessionId, Object customAttributes, Object location, Object successListener, Object failureListener, Object callback, byte type) {
      this.type = type;
      this.target = target;
      this.sessionId = sessionId;
      this.customAttributes = customAttributes;
      this.location = location;
      this.successListener = successListener;
      this.failureListener = failureListener;
      this.callback = callback;
   }

   @Override
   public final Object invoke() {
      switch(this.type) {
      case 0:
         PluginInvoker invoker = (PluginInvoker)this.target;
         String name = this.sessionId;
         PluginCall call = (PluginCall)this.customAttributes;
         CapacitorBridge bridge = (CapacitorBridge)this.location;
         TaggedCallback taggedCallback = (TaggedCallback)this.successListener;
         Handler handler = (Handler)this.failureListener;
         ResultCallback resultCallback = (ResultCallback)this.callback;
         try {
            JSObject result = invoker.callMethod(name, call, bridge, taggedCallback);
            handler.post(new TaskRunnable(resultCallback, result, (byte)8));
         } catch (Exception error) {
            handler.post(new TaskRunnable(resultCallback, error, (byte)9));
         }

         return Unit.INSTANCE;
      default:
         TmxImplementation tmx = (TmxImplementation)this.target;
         String session = this.sessionId;
         JSONArray attributes = (JSONArray)this.customAttributes;
         JSONObject locationJson = (JSONObject)this.location;
         CallbackDispatcher2 onSuccess = (CallbackDispatcher2)this.successListener;
         CallbackDispatcher2 onFailure = (CallbackDispatcher2)this.failureListener;
         TmxCallback tmxCallback = (TmxCallback)this.callback;
         TMXProfilingOptions options = new TMXProfilingOptions();
         if (session != null && session.length() != 0) {
            options.setSessionID(session);
         }

         if (attributes != null) {
            kotlin.ranges.a indices = MathUtils.until(0, attributes.length());
            ArrayList<String> values = new ArrayList<>(CollectionUtils.sizeOrDefault(indices, 10));
            Iterator iterator = indices.iterator();

            while(((IntStepIterator)iterator).hasMore) {
               values.add(attributes.optString(((IntValueIterator)iterator).nextInt()));
            }

            options.setCustomAttributes(values);
         }

         if (locationJson != null) {
            options.setLocation(TmxMappers.parseLocation(locationJson));
         }

         TMXProfilingHandle handle = tmx.getProfiling().profile(options, new ProfilingListener(tmx, onSuccess, onFailure, tmxCallback, (byte)8));
         tmx.profilingHandle = handle;
         PluginLogger logger = tmx.config;
         String message = TextFormat.concat("Session id = ", handle.getSessionID());
         ((ServiceHolder)logger).logMessage(3, message);
         return Unit.INSTANCE;
      }
   }
}
