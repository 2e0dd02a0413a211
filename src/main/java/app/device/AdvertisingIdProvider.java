/*
 * Finds out, through reflection alone, whether Google Play Services can be reached, and reads the
 * advertising id from it, so this code needs no compile-time link to that library. When the class
 * loads, its static block builds one ReflectedDeclarations, which resolves the needed Play
 * Services classes and methods by name; if any required piece is absent, it throws and the shared
 * reflectedDeclarations stays null. isAdvertisingAvailable and isReflectionWorking read that
 * shared instance. getAdvertisingId first checks availability, then loads the id classes itself
 * and keeps the first id it gets in a static cache for later calls.
 */
package app.device;

import android.content.Context;
import android.os.Handler;

import java.lang.reflect.Method;

public class AdvertisingIdProvider {
    // ConnectionResult
    private static final int RESULT_SUCCESS = 0;

    /**
     * One tag shared by every log line of this class, resolved once when the class loads.
     */
    private static String logTag = StringPool.tagFor(AdvertisingIdProvider.class);

    /**
     * Null when the constructor threw during class loading; the public methods then report
     * reflection as not working, availability as false and the id as null.
     */
    static final ReflectedDeclarations reflectedDeclarations;
    /**
     * Only a read that yields a non-null id sets this, so failed reads are retried on every call;
     * once set, it is never cleared and later calls return it without any reflection.
     */
    private static String cachedAdvertisingId = null;

    static {
        ReflectedDeclarations declarationsTemp = null;
        try {
            // Any missing class or method surfaces here as ReflectedDeclarationsException; it is
            // logged and reported rather than rethrown, so loading this class does not fail.
            declarationsTemp = new ReflectedDeclarations();
        } catch (ReflectedDeclarations.ReflectedDeclarationsException e) {
            StringPool.Dev.error(logTag, StringPool.decode(""));
            ErrorReporter.getInstance().report(e);
        }

        // Assigned once after the try because a final static field must be set exactly once on
        // every path; on failure it is set to null.
        reflectedDeclarations = declarationsTemp;
    }


    /**
     * Private, so the class is used only through its static methods.
     */
    private AdvertisingIdProvider() { }


    /**
     * Checks to see if the services required to get the advertising_id from Google Play Services are setup correctly.
     *
     * @param context Required to access to the services.
     * @return The success or failure of the check.
     */
    public static boolean isAdvertisingAvailable(Context context) {
        // A null context returns false before any reflection is attempted.
        if (context == null) {
            StringPool.warn(logTag, StringPool.decode(""));
            return false;
        }

        // If none of the declarations loaded correctly, they can't be available
        if (reflectedDeclarations == null) {
            // No partial state exists to fall back on, because the constructor either finishes or
            // throws.
            return false;
        }

        Integer responseCode = RESULT_SUCCESS;

        // Try GoogleApiAvailability
        Method isAvailableMethod = reflectedDeclarations.availabilityMethod;
        // Calls the no-argument availability method with no receiver, as a static call; its result
        // is the object that the context method is then invoked on, and a null result goes
        // straight to the fallback below.
        Object googleApiAvailabilityInstance = ReflectionHelper.invoke(null, isAvailableMethod);
        if (googleApiAvailabilityInstance != null) {
            Method isGooglePlayServicesAvailable = reflectedDeclarations.availabilityContextMethod;
            Object value = ReflectionHelper.invoke(googleApiAvailabilityInstance, isGooglePlayServicesAvailable, context);
            // True only when the returned object equals the boxed 0; a returned Integer 2, or null
            // from a failed call, falls through to the fallback instead of returning false here.
            if (value != null && value.equals(responseCode)) {
                return true;
            }
        }

        // Fallback to GooglePlayServicesUtils
        Method isGooglePlayServicesAvailable = reflectedDeclarations.availabilityContextMethod;
        // The same context method, now called with no receiver as a static method; its result
        // alone decides the answer.
        Object value = ReflectionHelper.invoke(null, isGooglePlayServicesAvailable, context);
        return value != null && value.equals(responseCode);
    }

    /**
     * Checks to see if the reflected declarations were correctly setup.
     * @return The success or failure of the reflection required in this class.
     */
    public static boolean isReflectionWorking() {
        // This reports only the outcome of the single attempt made at class load, which is never
        // repeated.
        return reflectedDeclarations != null;
    }

    /**
     * Gets the users advertising id from Google Play Services.
     *
     * @param context Required to access to the services.
     * @return The user's advertising id.
     */
    public static String getAdvertisingId(Context context) {
        // Stays null on every path that does not end in a non-null id value.
        String advertisingId = null;
        if (cachedAdvertisingId == null) {
            if (isAdvertisingAvailable(context)) {
                // Unlike the availability methods, these two classes and their methods are looked
                // up again on each uncached call rather than kept in ReflectedDeclarations.
                Class<?> googleAdvertisingIdClass = ReflectionHelper.loadClass(ReflectionHelper.ValidClass.GOOGLE_ADVERTISING_ID);
                Class<?> googleAdvertisingInfoClass = ReflectionHelper.loadClass(ReflectionHelper.ValidClass.GOOGLE_ADVERTISING_INFO);
                Method googleAdvertisingIdInfoMethod =
                        ReflectionHelper.findMethod(googleAdvertisingInfoClass, StringPool.decode(""));
                Method getAdvertisingInfoMethod =
                        ReflectionHelper.findMethod(googleAdvertisingIdClass, StringPool.decode(""), Context.class);

                // The id is read only when both classes and both methods resolved; otherwise null
                // is returned and nothing is cached.
                if (googleAdvertisingIdClass != null && googleAdvertisingInfoClass != null) {
                    if (googleAdvertisingIdInfoMethod != null && getAdvertisingInfoMethod != null) {
                        // Static call taking the context; its result is the info object from which
                        // the no-argument method then reads the id.
                        Object advertisingIdInstance = ReflectionHelper.invoke(null, getAdvertisingInfoMethod, context);
                        if (advertisingIdInstance != null) {
                            Object googleIdValue = ReflectionHelper.invoke(advertisingIdInstance, googleAdvertisingIdInfoMethod);
                            if (googleIdValue != null) {
                                // String.valueOf turns whatever the id getter returned into text,
                                // which is cached before it is returned.
                                cachedAdvertisingId = String. valueOf(googleIdValue);
                                advertisingId = cachedAdvertisingId;
                            }
                        }
                    }
                }
            }
        } else {
            advertisingId = cachedAdvertisingId;
        }
        return advertisingId;
    }

    /**
     * Resolves and holds each Play Services class and method this code reaches through reflection.
     * An instance exists only when the constructor's checks passed, though playUtilsClass or
     * availabilityClass and the two availability methods can still be null, as the constructor
     * allows.
     */
    public static class ReflectedDeclarations {
        // GooglePlayServicesUtils
        final Class<?> playUtilsClass;

        // GoogleAvailability
        final Class<?> availabilityClass;

        // GoogleApiClient.Builder
        final Class<?> apiBuilderClass;

        // GoogleApiClient.ConnectionCallbacks
        final Class<?> connectionCallbackClass;

        // GoogleApiClient.OnConnectionFailedListener
        final Class<?> failedCallbackClass;

        // Api
        final Class<?> apiClass;

        // GoogleApiClient
        final Class<?> apiClientClass;

        // PendingResult
        final Class<?> pendingResultClass;

        // Status
        final Class<?> statusClass;

        // ResultCallback
        final Class<?> resultCallbackClass;

        /**
         * The nine methods from here through pendingResultCallbackMethod must all resolve, or the
         * constructor throws.
         */
        final Method apiBuilderBuildMethod;

        final Method apiClientConnectMethod;

        final Method statusMethod;

        final Method apiClientDisconnectMethod;

        // Takes an Api
        final Method apiBuilderApiMethod;

        // Takes a Handler
        final Method apiBuilderHandlerMethod;

        // Takes ConnectionCallbacks
        final Method apiBuilderConnectionMethod;

        // Takes an OnConnectionFailedListener
        final Method apiBuilderFailedMethod;

        // Takes a ResultCallback
        final Method pendingResultCallbackMethod;

        // Takes a Context; on GooglePlayServicesUtils or GoogleApiAvailability
        final Method availabilityContextMethod;

        // GoogleApiAvailability, no arguments
        final Method availabilityMethod;

        static {
            // Runs when the nested class initializes, before any constructor, so the name fields
            // that the constructor passes to findMethod are filled by then.
            initStringNames(false);
        }

        public ReflectedDeclarations() throws ReflectedDeclarationsException {
            Class<?> pUtilsClass = ReflectionHelper.loadClass(ReflectionHelper.ValidClass.GOOGLE_PLAY_UTILS);
            Class<?> availabilityClass = ReflectionHelper.loadClass(ReflectionHelper.ValidClass.GOOGLE_AVAILABILITY);
            Class<?> apiBuilderClass = ReflectionHelper.loadClass(ReflectionHelper.ValidClass.GOOGLE_API_BUILDER);
            Class<?> connectionCallbackClass = ReflectionHelper.loadClass(ReflectionHelper.ValidClass.GOOGLE_CONNECTION_CALL_BACK);
            Class<?> failedCallbackClass = ReflectionHelper.loadClass(ReflectionHelper.ValidClass.GOOGLE_FAILED_CALL_BACK);
            Class<?> apiClass = ReflectionHelper.loadClass(ReflectionHelper.ValidClass.GOOGLE_API);
            Class<?> apiClientClass = ReflectionHelper.loadClass(ReflectionHelper.ValidClass.GOOGLE_API_CLIENT);
            Class<?> pendingResultClass = ReflectionHelper.loadClass(ReflectionHelper.ValidClass.GOOGLE_PENDING_RESULT);
            Class<?> statusClass = ReflectionHelper.loadClass(ReflectionHelper.ValidClass.GOOGLE_STATUS);
            Class<?> resultCallbackClass = ReflectionHelper.loadClass(ReflectionHelper.ValidClass.GOOGLE_RESULT_CALL_BACK);

            // Verify
            if ((pUtilsClass != null) || (availabilityClass != null)) {
                if (apiBuilderClass != null && connectionCallbackClass != null && failedCallbackClass != null) {
                    if (apiClass != null && apiClientClass != null && pendingResultClass != null
                            && statusClass != null && resultCallbackClass != null) {
                        this.playUtilsClass = pUtilsClass;
                        this.availabilityClass = availabilityClass;
                        this.apiBuilderClass = apiBuilderClass;
                        this.connectionCallbackClass = connectionCallbackClass;
                        this.failedCallbackClass = failedCallbackClass;
                        this.apiClass = apiClass;
                        this.apiClientClass = apiClientClass;
                        this.pendingResultClass = pendingResultClass;
                        this.statusClass = statusClass;
                        this.resultCallbackClass = resultCallbackClass;
                    } else {
                        throw new ReflectedDeclarationsException();
                    }
                } else {
                    throw new ReflectedDeclarationsException();
                }
            } else {
                throw new ReflectedDeclarationsException();
            }

            // These lookups use the class fields just set, with parameter types taken from the
            // loaded classes and from the platform Handler.
            Method builderBuild = ReflectionHelper.findMethod(this.apiBuilderClass, apiBuilderBuildMethodName);
            Method builderAddApi = ReflectionHelper.findMethod(this.apiBuilderClass, apiBuilderApiMethodName, apiClass);
            Method builderAddConnection = ReflectionHelper.findMethod(this.apiBuilderClass, apiBuilderConnectionMethodName, connectionCallbackClass);
            Method builderAddFailedCall = ReflectionHelper.findMethod(this.apiBuilderClass, apiBuilderFailedMethodName, failedCallbackClass);
            Method builderSetHandler = ReflectionHelper.findMethod(this.apiBuilderClass, apiBuilderHandlerMethodName, Handler.class);
            Method apiClientConnect = ReflectionHelper.findMethod(this.apiClientClass, apiClientConnectMethodName);
            Method apiClientDisconnect = ReflectionHelper.findMethod(this.apiClientClass, apiClientDisconnectMethodName);
            Method statusMethod = ReflectionHelper.findMethod(this.statusClass, statusMethodName);
            Method pendingResultCall = ReflectionHelper.findMethod(this.pendingResultClass, pendingResultCallbackMethodName, resultCallbackClass);

            if (builderBuild == null || apiClientConnect == null || statusMethod == null
                    || apiClientDisconnect == null || builderAddApi == null || builderAddConnection == null
                    || builderAddFailedCall == null || pendingResultCall == null || builderSetHandler == null) {
                // One missing method rejects the whole set, so no caller ever sees a partly
                // resolved builder or client.
                throw new ReflectedDeclarationsException();
            } else {
                this.apiBuilderBuildMethod = builderBuild;
                this.apiClientConnectMethod = apiClientConnect;
                this.statusMethod = statusMethod;
                this.apiClientDisconnectMethod = apiClientDisconnect;
                this.apiBuilderApiMethod = builderAddApi;
                this.apiBuilderHandlerMethod = builderSetHandler;
                this.apiBuilderConnectionMethod = builderAddConnection;
                this.apiBuilderFailedMethod = builderAddFailedCall;
                this.pendingResultCallbackMethod = pendingResultCall;
            }

            // Lookups start on availabilityClass; when the no-argument method is found there, the
            // context method found here is kept as it is, even when that lookup gave null.
            Method apiAvailabilityContext = ReflectionHelper.findMethod(this.availabilityClass, availabilityContextMethodName, Context.class);
            Method apiAvailability = ReflectionHelper.findMethod(this.availabilityClass, availabilityMethodName);
            // A missing no-argument method means only the utility class is used: the context
            // method is looked up there instead and is then required, while availabilityMethod
            // stays null.
            if (apiAvailability == null) {
                // Got GooglePlayServicesUtils instead
                apiAvailabilityContext = ReflectionHelper.findMethod(this.playUtilsClass, availabilityContextMethodName, Context.class);

                if (apiAvailabilityContext == null) {
                    throw new ReflectedDeclarationsException();
                }
            }

            this.availabilityMethod = apiAvailability;
            this.availabilityContextMethod = apiAvailabilityContext;
        }

		/**
		 * Fills the static method-name fields from StringPool.decode; with true, it first runs the
		 * false path and then assigns the same names again.
		 */
		public static void initStringNames(boolean debugMode) {
			if (debugMode) {
				initStringNames(false);
			}

            // com.google.android.gms.common.api.Status
        statusMethodName = StringPool.decode("");
            
            // com.google.android.gms.common.api.PendingResult
        pendingResultCallbackMethodName = StringPool.decode("");

            // com.google.android.gms.common.api.GoogleApiClient.Builder
        apiBuilderHandlerMethodName = StringPool.decode("");
        apiBuilderConnectionMethodName = StringPool.decode("");
        apiBuilderBuildMethodName = StringPool.decode("");

            // com.google.android.gms.common.api.GoogleApiClient
        apiClientConnectMethodName = StringPool.decode("");
        apiClientDisconnectMethodName = StringPool.decode("");

            // GoogleApiAvailability
        availabilityMethodName = StringPool.decode("");

            // com.google.android.gms.common.api.GoogleApiClient.Builder
        apiBuilderFailedMethodName = StringPool.decode("");

            // GooglePlayServicesUtils or GoogleApiAvailability
        availabilityContextMethodName = StringPool.decode("");

            // com.google.android.gms.common.api.GoogleApiClient.Builder
        apiBuilderApiMethodName = StringPool.decode("");
        }

        /**
         * These fields have no initializers, so, though declared after the static block above,
         * they keep the values it assigned; an initializer added here would overwrite them after
         * that block runs.
         */
        static String statusMethodName;

        static String pendingResultCallbackMethodName;

        static String apiBuilderHandlerMethodName;
        static String apiBuilderConnectionMethodName;
        static String apiBuilderBuildMethodName;

        static String apiClientConnectMethodName;
        static String apiClientDisconnectMethodName;

        static String availabilityMethodName;

        static String apiBuilderFailedMethodName;

        static String availabilityContextMethodName;
        static String apiBuilderApiMethodName;

        /**
         * A non-static inner class, so each instance is tied to an enclosing
         * ReflectedDeclarations; the constructor creates it through its own instance.
         */
        public class ReflectedDeclarationsException extends Exception { }
    }
}
