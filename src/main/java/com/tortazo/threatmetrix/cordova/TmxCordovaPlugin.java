/*
 * Bridges JavaScript calls from a Cordova web view to the TMX profiling library. execute finds a
 * private method whose name equals the action string, and that handler passes a do-prefixed worker
 * to runOnQueue, which runs it on one background thread and turns anything it throws into a
 * callback error. Workers read positional arguments from the JSONArray and call the shared
 * TMXProfiling instance or its Cordova support object, both fetched in pluginInitialize. They
 * answer the CallbackContext directly or later from a library notifier. Two notifiers write the
 * session ID that changePageName requires, and profile sets the handle that cancel and the
 * LandaLio actions use.
 */
package com.tortazo.threatmetrix.cordova;

import com.tortazo.threatmetrix.tmxbehaviosecmodule.BuildConfig;

import android.content.Intent;
import android.util.Log;

import android.app.Activity;

import com.tortazo.threatmetrix.HybridAppWithNTFSupport;
import com.tortazo.threatmetrix.TMXConfig;
import com.tortazo.threatmetrix.TMXEndNotifier;
import com.tortazo.threatmetrix.TMXProfiling;
import com.tortazo.threatmetrix.TMXProfilingHandle;
import com.tortazo.threatmetrix.TMXProfilingOptions;
import com.tortazo.threatmetrix.TMXScanEndNotifier;
import com.tortazo.threatmetrix.TMXStatusCode;
import com.tortazo.threatmetrix.TMXStrongAuth;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class TmxCordovaPlugin extends CordovaPlugin {
    private static final String TAG = "cordova_plugin_tmx";
    /**
     * Shared by every handler, so work from separate JavaScript calls never overlaps and runs in
     * submission order.
     */
    private ExecutorService m_serialQueue = Executors.newSingleThreadExecutor();
    /**
     * Stays null until a profile or registration notifier completes, and doChangePageName rejects
     * calls while it is null.
     */
    private String m_sessionID;

    private TMXProfiling m_profiling;
    /**
     * Null until the first doProfile, after which it holds the handle of the latest profile even
     * after that profile completes.
     */
    private TMXProfilingHandle m_profileHandle;
    private HybridAppWithNTFSupport m_cordovaSupport;

    /**
     * Dispatches the action to the private handler method of the same name.
     * The handlers queue their work on a single thread so requests run sequentially.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
            throws JSONException {
        try {
            // The parameter types must match exactly, so an action reaches only a private method
            // taking (JSONArray, CallbackContext). For example, "profile" reaches profile(...).
            // Invoking a private method works here without setAccessible because the calling class
            // is the declaring class.
            Method m = TmxCordovaPlugin.class.getDeclaredMethod(action, JSONArray.class, CallbackContext.class);
            m.invoke(this, args, callbackContext);
            return true;

        } catch(NoSuchMethodException e) {
            // Returning false tells Cordova the action was not handled, after the JavaScript side
            // has already received this error text.
            callbackContext.error("No handler is defined matching action: " + action);
            return false;

        } catch(InvocationTargetException | IllegalAccessException e) {
            Log.e(TAG, "Critical error: Action " + action + " resulted in an unhandled error");
            return false;
        }
    }

    private void registerKeyboardTarget(final JSONArray args, final CallbackContext callbackContext) {
        runOnQueue(() -> doRegisterKeyboardTarget(args, callbackContext),
                callbackContext, "registerKeyboardTarget");
    }

    private void doRegisterKeyboardTarget(final JSONArray args, final CallbackContext callbackContext) throws Throwable {
        // optString returns an empty string for a missing index, so a missing field name takes the
        // error branch the same way a blank one does.
        final String target = args.optString(0).trim();
        if(!target.isEmpty()) {
            Log.i(TAG, "Registering keyboard target " + target);
            final JSONObject obj = args.optJSONObject(1);
            // optBoolean yields false when the key is absent, so fields count as non-sensitive
            // unless flagged.
            final boolean sensitive = obj.optBoolean("isSensitive");
            m_cordovaSupport.registerKeyboardTarget(target, sensitive, cordova.getActivity());
            callbackContext.success();
        } else {
            callbackContext.error("Expected a field name to be provided");
        }
    }

    private void setKeyboardTarget(final JSONArray args, final CallbackContext callbackContext) {
        runOnQueue(() -> doSetKeyboardTarget(args, callbackContext),
                callbackContext, "setKeyboardTarget");
    }

    private void keyboardTargetTextChanged(final JSONArray args, final CallbackContext callbackContext) {
        runOnQueue(() -> doKeyboardTargetTextChanged(args, callbackContext),
                callbackContext, "keyboardTargetTextChanged");
    }

    private void changePageName(final JSONArray args, final CallbackContext callbackContext) {
        runOnQueue(() -> doChangePageName(args, callbackContext),
                callbackContext, "changePageName");
    }

    private void deregisterUserContext(final JSONArray args, final CallbackContext callbackContext) throws InterruptedException {
        runOnQueue(() -> doDeregisterUserContext(args, callbackContext),
                callbackContext, "deregisterUserContext");
    }

    /**
     * The library answers asynchronously through the lambda, so the JavaScript callback fires from
     * that result and not when this queued task ends.
     */
    private void doDeregisterUserContext(JSONArray args, final CallbackContext callbackContext) throws Throwable {
        final String Id = args.optString(0).trim();
        m_profiling.deregisterUser(Id, result -> sendDeregisterUserContextResult(callbackContext, result));
    }

    private void sendDeregisterUserContextResult(CallbackContext callbackContext, TMXProfilingHandle.Result result) {
        // Success is sent whatever the status, so callers must inspect the status field. The
        // strong-auth path splits on TMX_OK instead.
        callbackContext.success(toJsonObject(result));
    }

    private void clearKeyboardTarget(final JSONArray args, final CallbackContext callbackContext) {
        runOnQueue(() -> doClearKeyboardTarget(args, callbackContext),
                callbackContext, "clearKeyboardTarget");
    }

    private void checkRegistration(final JSONArray args, final CallbackContext callbackContext) {
        runOnQueue(() -> doCheckRegistration(args, callbackContext),
                callbackContext, "checkRegistration");
    }

    private void doCheckRegistration(JSONArray args, final CallbackContext callbackContext) throws Throwable {
        final String Id = args.optString(0).trim();
        m_profiling.getUserContextRegisteredStatus(Id, result -> sendCheckRegistrationResult(callbackContext, result));
    }

    private void sendCheckRegistrationResult(CallbackContext callbackContext, TMXProfilingHandle.Result result) {
        callbackContext.success(toJsonObject(result));
    }

    private void doSetKeyboardTarget(final JSONArray args, final CallbackContext callbackContext) throws Throwable {
        final String target = args.optString(0).trim();
        if(!target.isEmpty()) {
            final String text = args.optString(1);
            m_cordovaSupport.setCurrentKeyboardTarget(target, text, cordova.getActivity());
            Log.i(TAG, "Set current target to " + target);
            callbackContext.success();
        } else {
            callbackContext.error("Expected a field name to be provided");
        }
    }

    private void doKeyboardTargetTextChanged(final JSONArray args, final CallbackContext callbackContext) throws Throwable {
        final String target = args.optString(0).trim();
        if(!target.isEmpty()) {
            final String fromText = args.optString(1);
            final String toText = args.optString(2);
            m_cordovaSupport.keyboardTargetTextChanged(target, fromText, toText, cordova.getActivity());
            Log.i(TAG, "Keyboard target: " + target + " text changed");
            callbackContext.success();
        } else {
            callbackContext.error("Expected a field name to be provided");
        }
    }


    private void doChangePageName(final JSONArray args, final CallbackContext callbackContext) throws Throwable {
        final String target = args.optString(0).trim();
        // Both conditions are checked together, so calling this before any profile or registration
        // finishes fails even with a valid page name.
        if(m_sessionID != null && !target.isEmpty()) {
            Log.i(TAG, "Setting pageName to " + target);
            final Activity activity = cordova.getActivity();
            // Registrations are cleared before the new page name is set, so keyboard targets must
            // be registered again for fields on the new page.
            m_cordovaSupport.clearRegistrations(activity);
            m_cordovaSupport.setPageName(activity, target);
            callbackContext.success();
        } else {
            callbackContext.error("active session and pageName parameter are required");
        }
    }

    private void processNotification(final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        runOnQueue(() -> doProcessNotification(args, callbackContext),
                callbackContext, "processNotification");
    }

    private void doProcessNotification(JSONArray args, final CallbackContext callbackContext) throws Throwable {
        final JSONObject cmdData = args.optJSONObject(0);
        // The error is thrown rather than returned so runOnQueue reports it, using the exception
        // message as the callback error.
        if (cmdData == null) {
            throw new JSONException("Expected a configuration object to be passed at index 0");
        }

        // getString throws JSONException for any missing key, for example an absent "title". The
        // task then stops before reaching the library, and runOnQueue sends the exception's
        // message.
        String authMethod = cmdData.getString("auth_method");
        String prompt = cmdData.getString("auth_prompt");
        String authContext = cmdData.getString("auth_context");
        String authRequestId = cmdData.getString("auth_request_id");
        String authAction = cmdData.getString("auth_action");
        String title = cmdData.getString("title");

        // The constructor order differs from the read order: action, method, request ID, context,
        // title, prompt.
        TMXStrongAuth.StrongAuthConfiguration config =
                new TMXStrongAuth.StrongAuthConfiguration(authAction, authMethod, authRequestId, authContext, title, prompt);

        // Routes the activity result of the authentication prompt back to this plugin's
        // onActivityResult, which forwards it to TMXStrongAuth.
        cordova.setActivityResultCallback(this);
        m_profiling.processStrongAuthMessage(config, TMXStrongAuth.newAuthenticationCallback(cordova.getActivity()),
                result -> sendProcessNotificationResult(callbackContext, result));
    }

    private void sendProcessNotificationResult(CallbackContext callbackContext, TMXProfilingHandle.Result result) {
        // Both branches send the same JSON shape, so the JavaScript error handler still receives
        // the session ID and status name.
        if (result.getStatus() == TMXStatusCode.TMX_OK )
            callbackContext.success(toJsonObject(result));
        else
            callbackContext.error(toJsonObject(result));
    }


    private void profile(final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        runOnQueue(() -> doProfile(args, callbackContext),
                callbackContext, "profile");
    }

    private void doProfile(JSONArray args, final CallbackContext callbackContext) throws Throwable {
        Log.i(TAG, "Using: " + BuildConfig.VERSION_NAME);
        final TMXProfilingOptions opts = getProfilingOptions(args);
        // The handle is kept so that cancel and the LandaLio actions can act on the most recent
        // profile. Starting a new profile replaces the old handle.
        m_profileHandle = m_profiling.profile(opts, new CompletionNotifier(callbackContext));
        Log.d(TAG, "Session id = " + m_profileHandle.getSessionID());
    }

    private TMXProfilingOptions getProfilingOptions(JSONArray args) throws JSONException {
        final Activity activity = cordova.getActivity();
        // Options always carry the current activity, and the remaining settings apply only when an
        // object is passed at index 0.
        final TMXProfilingOptions opts = new TMXProfilingOptions().setTMXLandaLioRunningActivity(activity);
        final JSONObject options = args.optJSONObject(0);

        if (options != null) {
            String sessionId = options.optString("sessionId");
            // An empty or absent sessionId leaves the session ID unset on the options.
            if (!sessionId.isEmpty()) {
                opts.setSessionID(sessionId);
            }

            JSONArray attributes = options.optJSONArray("customAttributes");
            if (attributes != null) {
                opts.setCustomAttributes(MappingUtils.toStringList(attributes));
            }

            JSONObject location = options.optJSONObject("location");
            if (location != null) {
                opts.setLocation(MappingUtils.toGenericLocation(location));
            }

            if (options.optBoolean("disableLandaLio")) {
                opts.disableLandaLio();
            }

            // optInt returns 0 when the key is absent, so 0 keeps the default. A value of 15 sets
            // a 15-second duration.
            int behaviorSecDur = options.optInt("landaLioDuration");
            if (behaviorSecDur != 0) {
                opts.setLandaLioDuration(behaviorSecDur, TimeUnit.SECONDS);
            }
        }

        return opts;
    }

    private void cancel(JSONArray args, CallbackContext callbackContext) {
        runOnQueue(() -> doCancel(callbackContext),
                callbackContext, "cancel");
    }

    private void doCancel(final CallbackContext callbackContext) throws Throwable {
        // The handle is never cleared, so a cancel after the profile has completed still calls
        // cancel on that old handle.
        if(m_profileHandle != null) {
            Log.i(TAG, "Cancelling profile handle");
            m_profileHandle.cancel();
            callbackContext.success();
        } else {
            callbackContext.error("Profile handle is null - nothing to cancel");
        }
    }

    private void sendLandalioData(JSONArray args, CallbackContext callbackContext) throws JSONException {
        runOnQueue(() -> doSendLandalioData(callbackContext),
                callbackContext, "sendLandalioData");
    }

    private void doSendLandalioData(final CallbackContext callbackContext) throws Throwable {
        if(m_profileHandle != null) {
            m_profileHandle.sendLandaLioData();
            callbackContext.success();
        } else {
            callbackContext.error("Profile handle is null");
        }
    }

    private void stopLandalioDataCollection(JSONArray args, CallbackContext callbackContext) throws JSONException {
        runOnQueue(() -> doStopLandalioDataCollection(callbackContext),
                callbackContext, "stopLandalioDataCollection");
    }

    private void doStopLandalioDataCollection(final CallbackContext callbackContext) throws Throwable {
        if (m_profileHandle != null) {
            m_profileHandle.stopLandaLioDataCollection();
            callbackContext.success();
        } else {
            callbackContext.error("Profile handle is null");
        }
    }

    private void configure(final JSONArray args, final CallbackContext callbackContext) {
        runOnQueue(() -> doConfigure(args, callbackContext),
                callbackContext, "configure");
    }

    private void doConfigure(final JSONArray args, final CallbackContext callbackContext) throws Throwable {
        final JSONObject obj = args.optJSONObject(0);
        if(obj == null) {
            throw new JSONException("Expected a configuration object to be passed at index 0");
        }

        // Validations are gathered before reporting, so both problems come back together. With
        // both fields blank the error reads "[orgId is required, fingerPrintServer is required]",
        // the ArrayList toString form.
        final List<String> validations = new ArrayList<>();

        final String orgId = obj.optString("orgId");
        if(orgId.trim().isEmpty()) { validations.add("orgId is required"); }

        final String fpServer = obj.optString("fingerPrintServer");
        if(fpServer.trim().isEmpty()) { validations.add("fingerPrintServer is required"); }

        // A missing profileTimeout becomes 30 seconds, and locationUpdates defaults to false.
        final int profileTimeout = obj.optInt("profileTimeout", 30);
        final boolean updateLocation = obj.optBoolean("locationUpdates", false);

        if(!validations.isEmpty()) {
            callbackContext.error(validations.toString());
            return;
        }

        // The application context is passed rather than the activity itself.
        final TMXConfig config = new TMXConfig()
                .setOrgId(orgId)
                .setFPServer(fpServer)
                .setContext(cordova.getActivity().getApplicationContext())
                .setProfileTimeout(profileTimeout, TimeUnit.SECONDS)
                .setRegisterForLocationServices(updateLocation);

        // configure is the only action that calls init on the library, and it can be called again
        // with a new config.
        m_profiling.init(config);
        Log.d(TAG, "Successfully init-ed ");
        callbackContext.success();
    }

    private void registerUserContext(JSONArray args, final CallbackContext callbackContext) throws InterruptedException {
        runOnQueue(() -> doRegisterUserContext(args, callbackContext),
                callbackContext, "registerUserContext");
    }

    private void doRegisterUserContext(JSONArray args, final CallbackContext callbackContext) throws Throwable {
        Log.i(TAG, "register user context");
        // Arguments are positional: user ID, title, prompt. Each is trimmed, so a value made only
        // of spaces counts as empty.
        final String corpId = args.optString(0).trim();
        final String title = args.optString(1).trim();
        final String prompt = args.optString(2).trim();

        if (corpId.isEmpty() || title.isEmpty() || prompt.isEmpty()) {
            callbackContext.error("Expected non-empty userName, title and prompt argument values");
            return;
        }

        cordova.setActivityResultCallback(this);
        // The library takes prompt before title, the reverse of the JavaScript argument order.
        m_profiling.registerUser(corpId, prompt, title,
                TMXStrongAuth.newAuthenticationCallback(cordova.getActivity()),
                new RegisterEndNotifier(callbackContext));
    }


    private JSONObject toJsonObject(TMXProfilingHandle.Result result) {
        // Map.of rejects null values, so a missing session ID is swapped for JSONObject.NULL. The
        // status goes out as its enum name, such as "TMX_OK".
        return new JSONObject(Map.of(
                "sessionId", result.getSessionID() == null ? JSONObject.NULL : result.getSessionID(),
                "status", result.getStatus().name()
        ));
    }

    private void runOnQueue(final QueueTask task, final CallbackContext callbackContext, final String action) {
        // Tasks run one after another on the single-thread executor.
        m_serialQueue.submit(() -> {
            try {
                // QueueTask.run may throw any Throwable, so checked library or JSON exceptions
                // from a worker all reach this catch instead of killing the executor thread.
                task.run();
            } catch (Throwable t) {
                // a JSONException cause is reported with its own message
                final Throwable cause = t.getCause();
                // A JSONException thrown directly has no cause, so it takes the else branch, whose
                // t.getMessage() is that same exception's message.
                if(cause instanceof JSONException) {
                    callbackContext.error(cause.getMessage());
                } else {
                    callbackContext.error(t.getMessage());
                }

                // Only the action name is logged here, and the detailed message goes to the
                // JavaScript caller.
                final String errMessage = "TASK FAILED: " + action;
                Log.e(TAG, errMessage);
            }
        });
    }

    private void doClearKeyboardTarget(final JSONArray args, final CallbackContext callbackContext) throws Throwable {
        final String target = args.optString(0).trim();
        if(!target.isEmpty()) {
            final String text = args.optString(1);
            m_cordovaSupport.clearCurrentKeyboardTarget(target, text, cordova.getActivity());
            Log.i(TAG, "Cleared current target: " + target);
            callbackContext.success();
        } else {
            callbackContext.error("Expected a field name to be provided");
        }
    }

    /**
     * Completion callback for registerUser that reports the outcome to the JavaScript caller of
     * registerUserContext.
     */
    public class RegisterEndNotifier implements TMXEndNotifier {
        private final CallbackContext context;

        public RegisterEndNotifier(CallbackContext context) {
            this.context = context;
        }

        @Override
        public void complete(TMXProfilingHandle.Result result) {
            // Registration also sets the session ID, which is enough to enable changePageName
            // without a profile.
            m_sessionID = result.getSessionID();
            final TMXStatusCode status = result.getStatus();
            Log.i(TAG, "Register completed with: " + status.toString() + " - " + result.getStatus().getDesc() + " session id is " + m_sessionID);

            // These three strong-auth statuses are reported through the error callback.
            if (status == TMXStatusCode.TMX_StrongAuth_Failed ||
                status == TMXStatusCode.TMX_StrongAuth_Cancelled ||
                status == TMXStatusCode.TMX_StrongAuth_Unsupported)
                context.error(toJsonObject(result));

            context.success(toJsonObject(result));
        }
    }

    /**
     * Completion callback for a profile. It records the session ID, answers the JavaScript caller
     * and then starts a package scan.
     */
    public class CompletionNotifier implements TMXEndNotifier {
        private CallbackContext context;

        public CompletionNotifier(CallbackContext context) {
            this.context = context;
        }

        @Override
        public void complete(TMXProfilingHandle.Result result) {
            // Written here and read by doChangePageName on the queue thread.
            m_sessionID = result.getSessionID();
            Log.i(TAG, "Profile completed with: " + result.getStatus().toString() + " - " + result.getStatus().getDesc() + " session id is " + result.getSessionID());
            // Success is sent for every status, so callers must read the status field to tell a
            // failed profile from a good one.
            context.success(toJsonObject(result));


            // The scan starts only after the JavaScript caller has been answered, so its
            // completion is only logged.
            m_profiling.scanPackages(new TMXScanEndNotifier() {
                @Override
                public void complete() {
                    Log.i(TAG, "Scan is completed");
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the request and result codes are forwarded, so the intent's data is not used by the
        // authentication result.
        TMXStrongAuth.processAuthenticationResult(requestCode, resultCode);
    }

    @Override
    public void pluginInitialize() {
        super.pluginInitialize();
        // The library instance is a singleton, fetched once here. Every worker assumes these two
        // fields are set before any action runs.
        m_profiling = TMXProfiling.getInstance();
        m_cordovaSupport = m_profiling.getCordovaSupport();
    }
}
