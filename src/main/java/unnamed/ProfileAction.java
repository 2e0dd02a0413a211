/*
 * A deferred action whose type byte selects one of two jobs. The generic fields hold differently
 * typed arguments depending on the job. Type 0 calls a named plugin method for a plugin call and,
 * if that throws, posts the error message back through the call on a handler. Any other type
 * builds profiling options from a session id, a JSON array of custom attributes and a JSON
 * location. It then starts profiling with a listener that wraps the success, failure and callback
 * functions, keeps the returned handle on the implementation and logs the session id.
 */
package unnamed;

import com.getcapacitor.PluginCall;
import com.getcapacitor.JSObject;

import android.os.Handler;

import com.tortazo.threatmetrix.TMXProfilingHandle;
import com.tortazo.threatmetrix.TMXProfilingOptions;

import com.getcapacitor.PluginHandle;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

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
      // The fields are cast according to type, so the constructor arguments must match the branch
      // that will run, or a ClassCastException follows.
      switch(this.type) {
      case 0:
         // Capacitor's own method invocation, as the stand-in's Bridge runs it.
         PluginHandle invoker = (PluginHandle)this.target;
         String name = this.sessionId;
         PluginCall call = (PluginCall)this.customAttributes;
         // In this branch failureListener holds the Handler, and location, successListener and
         // callback are not read.
         Handler handler = (Handler)this.failureListener;
         try {
            invoker.invoke(name, call);
         } catch (Exception error) {
            // The error is delivered on the handler's thread. If the exception has no message,
            // String.valueOf turns the null into the text "null".
            handler.post(() -> call.errorCallback(String.valueOf(error.getMessage())));
         }

         return Unit.INSTANCE;
      default:
         TmxImplementation tmx = (TmxImplementation)this.target;
         String session = this.sessionId;
         JSONArray attributes = (JSONArray)this.customAttributes;
         JSONObject locationJson = (JSONObject)this.location;
         Function1 onSuccess = (Function1)this.successListener;
         Function1 onFailure = (Function1)this.failureListener;
         Function2 tmxCallback = (Function2)this.callback;
         TMXProfilingOptions options = new TMXProfilingOptions();
         // A null or empty session id is not set on the options.
         if (session != null && session.length() != 0) {
            options.setSessionID(session);
         }

         if (attributes != null) {
            IntRange indices = RangesKt.until(0, attributes.length());
            // The list is sized from the index range, so it does not need to grow while it is
            // filled.
            ArrayList<String> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
            IntIterator iterator = indices.iterator();

            while(iterator.hasNext()) {
               // Every index from 0 to length minus 1 is read with optString, so each entry is
               // added as text rather than rejected.
               values.add(attributes.optString(iterator.nextInt()));
            }

            options.setCustomAttributes(values);
         }

         if (locationJson != null) {
            options.setLocation(TmxMappers.parseLocation(locationJson));
         }

         TMXProfilingHandle handle = tmx.getProfiling().profile(options, new ProfilingListener(tmx, onSuccess, onFailure, tmxCallback, (byte)8));
         // The latest handle is stored on the implementation and replaces any earlier one.
         tmx.profilingHandle = handle;
         PluginLogger logger = tmx.config;
         String message = "Session id = " + handle.getSessionID();
         logger.logMessage(3, message);
         return Unit.INSTANCE;
      }
   }
}
