/*
 * Discovers pluggable collection modules through ServiceLoader, builds one ReflectiveConfig per
 * accepted module name, initializes each one and forwards later calls to it. initializeModules
 * loads initializer services on a worker thread and keeps only providers whose version passes
 * isVersionCompatible. It registers the modules in the instance TreeMap, initializes each one with
 * parameters from collectModuleParams, then marks successes active and ORs their flag bits into
 * activeFlags. Every other call resolves its target through getActiveModule and falls back to
 * logging, null, false or 0 when no matching active module exists. The static moduleStates map
 * gathers status strings from loading, initialization and connection checks, and buildModuleReport
 * turns it into a report.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.tortazo.threatmetrix.TMXConfig;
import com.tortazo.threatmetrix.TMXModuleClassLoader;
import com.tortazo.threatmetrix.TMXModuleInitializerInterface;
import com.tortazo.threatmetrix.TMXModuleMetadataProviderInterface;
import com.tortazo.threatmetrix.TMXProfilingConnectionsInterface;
import com.tortazo.threatmetrix.TMXScanEndNotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

import unnamed.BitOps;

public class ThreatMetrixManager {
    public static int controlGuard;

    public static int flowIndex;
    private static String textOne;
    private static String textTwo;
    private static String textThree;
    private static String textFour;
    private static String textFive;
    private static String textSix;
    private static String textSeven;
    private static String textEight;
    private static String textNine;
    private static String textTen;
    private static String textEleven;
    private static String textTwelve;
    private static String logTag;
    /**
     * The four flag constants are distinct single bits, so OR-ing them in initializeModules
     * records each module separately; with the basic and network modules both initialized,
     * activeFlags is 0x1 | 0x2 = 0x3.
     */
    final static long MODULE_FLAG_DEVICE_SECURITY = 0x4L;
    final static long MODULE_FLAG_SENSORS = 0x8L;
    private static final long MODULE_FLAG_BASIC = 0x1L;
    private static final long MODULE_FLAG_NETWORK = 0x2L;
    /**
     * Maps a module name to its flag bit. Only modules whose name has an entry here are marked
     * active and ready by initializeModules.
     */
    private static final Map<String, Long> moduleFlags;
    /**
     * Static, so it is shared by every instance. It is written by filterVersionedServices,
     * loadServices (from the executor thread), recordConnectionStatus and initializeModules, and
     * read by buildModuleReport; getModuleStates hands out this same map object.
     */
    private static final Map<String, String> moduleStates;
    /**
     * Maps a service implementation's class name to a module name, so a rejected provider's
     * version is recorded under its module rather than under its class.
     */
    static final Map<String, String> classToModuleName;
    /**
     * OR of the flag bits of modules that initialized successfully; initializeModules sets it back
     * to 0 before each initialization pass.
     */
    private long activeFlags;
    /**
     * Registered modules keyed by the name each initializer reports. Because this is a TreeMap,
     * every loop over it runs in sorted key order, and a name keeps the first module registered
     * for it.
     */
    private final Map<String, ReflectiveConfig> modules = new TreeMap<>();

    static {
        StringPool.sentinelA = 3496;
        StringPool.seedA = 6859;
        controlGuard = 2412;
        StringPool.sentinelB = 3616;
        StringPool.seedB = 4146;
        flowIndex = 3205;
        textOne = StringPool.lookup("");
        textTwo = StringPool.lookup("");
        textThree = StringPool.lookup("");
        textFour = StringPool.lookup("");
        textFive = StringPool.lookup("");
        textSix = StringPool.lookup("");
        textSeven = StringPool.lookup("");
        textEight = StringPool.lookup("");
        textNine = StringPool.lookup("");
        textTen = StringPool.lookup("");
        textEleven = StringPool.lookup("");
        textTwelve = "";
        // One tag shared by every log call here; the anonymous task and runnable classes below
        // reach it through getLogTag().
        logTag = StringPool.tagFor(ThreatMetrixManager.class);
        moduleFlags = new HashMap<>();
        moduleStates = new HashMap<>();
        classToModuleName = new HashMap<>();
        // One entry per flag bit, four in all.
        moduleFlags.put(StringPool.lookup(""), MODULE_FLAG_BASIC);
        moduleFlags.put(StringPool.lookup(""), MODULE_FLAG_NETWORK);
        moduleFlags.put(StringPool.lookup(""), MODULE_FLAG_DEVICE_SECURITY);
        moduleFlags.put(StringPool.lookup(""), MODULE_FLAG_SENSORS);
        // Six class-name-to-module-name pairs are registered here.
        classToModuleName.put(StringPool.lookup(""), StringPool.lookup(""));
        classToModuleName.put(StringPool.lookup(""), StringPool.lookup(""));
        classToModuleName.put(StringPool.lookup(""), StringPool.lookup(""));
        classToModuleName.put(StringPool.lookup(""), StringPool.lookup(""));
        classToModuleName.put(StringPool.lookup(""), StringPool.lookup(""));
        classToModuleName.put(StringPool.lookup(""), StringPool.lookup(""));
    }

    /**
     * Accepts four names. A name that shares a case's hash code but has different text fails the
     * equals check and returns false; a null name throws from hashCode(). initializeModules uses
     * it to reject unknown names before calling createModule.
     */
    private boolean isKnownModule(String moduleName) {
        // Module names are matched by hash code first, then by the full name.
        switch (moduleName.hashCode()) {
            case -1951042291:
                return moduleName.equals(StringPool.lookup(""));
            case -1393351993:
                return moduleName.equals(StringPool.lookup(""));
            case -96285750:
                return moduleName.equals(StringPool.lookup(""));
            case 1026190327:
                return moduleName.equals(StringPool.lookup(""));
            default:
                return false;
        }
    }

    /**
     * Translates a module or state key into its report key for six names, each checked by hash and
     * then by equals; any other input, or a hash collision with different text, yields null.
     */
    public static String mapModuleName(String moduleType) {
        switch (moduleType.hashCode()) {
            case -1951042291:
                return moduleType.equals(StringPool.lookup("")) ? StringPool.lookup("") : null;
            case -1393351993:
                return moduleType.equals(StringPool.lookup("")) ? StringPool.lookup("") : null;
            case -457744524:
                return moduleType.equals(StringPool.lookup("")) ? StringPool.lookup("") : null;
            case -96285750:
                return moduleType.equals(StringPool.lookup("")) ? StringPool.lookup("") : null;
            case -16047894:
                return moduleType.equals(StringPool.lookup("")) ? StringPool.lookup("") : null;
            case 1026190327:
                return moduleType.equals(StringPool.lookup("")) ? StringPool.lookup("") : null;
            default:
                return null;
        }
    }

    /**
     * Builds the initialization parameter map for three module names, each with its own set of
     * values read fresh at call time. Every other name, including the fourth name accepted by
     * isKnownModule, gets an empty map, and the break after each if also leaves the map empty on a
     * hash collision.
     */
    private Map<String, Object> collectModuleParams(String moduleName, Context appContext, TMXConfig config) {
        Map<String, Object> params = new HashMap<>();
        switch (moduleName.hashCode()) {
            case -1951042291:
                if (moduleName.equals(StringPool.lookup(""))) {
                    params.put(StringPool.lookup(""), config.getOrgId());
                    params.put(StringPool.lookup(""), config.getFPServer());
                    params.put(StringPool.lookup(""), config.getProfileTimeoutMs());
                    params.put(StringPool.lookup(""), config.isRegisterForLocationServices());
                    params.put(StringPool.lookup(""), config.getContext());
                }
                break;
            case 1026190327:
                if (moduleName.equals(StringPool.lookup(""))) {
                    params.put(StringPool.lookup(""), StringPool.getAppVersion());
                    params.put(StringPool.lookup(""), StringPool.getBuildId());
                    params.put(StringPool.lookup(""), AndroidBuildInfo.Build.VERSION.sdkInt);
                    // The package-manager helper is built from the context passed in, which
                    // initializeModules takes from config.getContext().
                    AndroidBuildInfo.PackageManager pmHelper = new AndroidBuildInfo.PackageManager(appContext);
                    params.put(StringPool.lookup(""), pmHelper.isAvailable());
                }
                break;
            case -96285750:
                if (moduleName.equals(StringPool.lookup(""))) {
                    params.put(StringPool.lookup(""), AndroidBuildInfo.Build.VERSION.sdkInt);
                    params.put(StringPool.lookup(""), AndroidBuildInfo.HardwareStrongID.isKeyStoreSupported());
                    params.put(StringPool.lookup(""), AndroidBuildInfo.HardwareStrongID.isKeyPairGenSpecSupported());
                    params.put(StringPool.lookup(""), AndroidBuildInfo.HardwareStrongID.isKeyGenParamSupported());
                }
                break;
        }
        return params;
    }

    /**
     * Checks both the name and the runtime class of the module, so a module is only treated as a
     * given bridge type when it was created as that class. A null config is always false, and
     * names outside the four cases are false.
     */
    public static boolean isModuleOfType(String moduleName, ReflectiveConfig config) {
        if (config == null) return false;
        switch (moduleName.hashCode()) {
            case -1951042291:
                return moduleName.equals(StringPool.lookup("")) && config instanceof ReflectBridge;
            case -1393351993:
                return moduleName.equals(StringPool.lookup("")) && config instanceof ReflectiveMapCollector;
            case -96285750:
                return moduleName.equals(StringPool.lookup("")) && config instanceof StrongAuthBridge;
            case 1026190327:
                return moduleName.equals(StringPool.lookup("")) && config instanceof ReflectiveCollector;
            default:
                return false;
        }
    }

    /**
     * Factory matching isKnownModule's four names to four classes. The initializer's config object
     * and native library name go straight to the constructor; unknown names return null.
     */
    public static ReflectiveConfig createModule(String moduleName, Object configObject, String nativeLibName) {
        switch (moduleName.hashCode()) {
            case -1951042291:
                return moduleName.equals(StringPool.lookup("")) ? new ReflectBridge(configObject, nativeLibName) : null;
            case -1393351993:
                return moduleName.equals(StringPool.lookup("")) ? new ReflectiveMapCollector(configObject, nativeLibName) : null;
            case -96285750:
                return moduleName.equals(StringPool.lookup("")) ? new StrongAuthBridge(configObject, nativeLibName) : null;
            case 1026190327:
                return moduleName.equals(StringPool.lookup("")) ? new ReflectiveCollector(configObject, nativeLibName) : null;
            default:
                return null;
        }
    }

    /**
     * Drains the iterator and keeps only services that implement
     * TMXModuleMetadataProviderInterface and whose version passes isVersionCompatible; other
     * services are dropped without a log. Returns null both for a null iterator and when nothing
     * is kept, so callers never receive an empty list.
     */
    public static <T> ArrayList<T> filterVersionedServices(Iterator<T> serviceIterator, Class<?> serviceClass) {
        if (serviceIterator == null) return null;
        ArrayList<T> compatibleServices = new ArrayList<>();
        while (serviceIterator.hasNext()) {
            try {
                T service = serviceIterator.next();
                if (service instanceof TMXModuleMetadataProviderInterface) {
                    String moduleVersion = ((TMXModuleMetadataProviderInterface) service).getModuleVersion();
                    // A rejected provider is logged with its class name and version, and, when its
                    // class is mapped, its version is stored in moduleStates under the module
                    // name.
                    if (!isVersionCompatible(StringPool.lookup(""), moduleVersion)) {
                        String relatedModule = classToModuleName.get(service.getClass().getName());
                        if (relatedModule != null) {
                            moduleStates.put(relatedModule, "" + moduleVersion );
                        }
                        StringPool.logWarning(logTag, StringPool.lookup(""), service.getClass().getSimpleName(), StringPool.lookup(""), moduleVersion);
                        continue;
                    }

                    compatibleServices.add(service);
                }
            } catch (ServiceConfigurationError | SecurityException err) {
                // A configuration or security error on one provider is logged and reported, and
                // the loop then checks hasNext again instead of ending the whole scan.
                StringPool.logInfo(logTag, StringPool.lookup(""), serviceClass.getSimpleName(), err.toString());
                ErrorReporter.getInstance().authenticate(err);
            }
        }
        if (compatibleServices.isEmpty()) {
            return null;
        }
        return compatibleServices;
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Always writes one of two status strings under a fixed key. The status is positive only when
     * the implementation's class name equals one expected name; a null interface counts as not
     * found.
     */
    public static void recordConnectionStatus(final TMXProfilingConnectionsInterface profilingConnectionInterface) {
        boolean connectionStatusFound = false;
        if (profilingConnectionInterface != null) {
            final String profilingInterfaceClassName = profilingConnectionInterface.getClass().getName();
            if (profilingInterfaceClassName.equals(StringPool.lookup(""))) {
                connectionStatusFound = true;
            }
        }
        String statusString;
        statusString = connectionStatusFound ? StringPool.lookup("") : StringPool.lookup("");
        moduleStates.put(StringPool.lookup(""), statusString);
    }

    public static Map getModuleStates() { return moduleStates; }

    /**
     * Compares the part of requiredVersion before its first hyphen with the same-length prefix of
     * providedVersion. For required "4.2-7" the hyphen is at index 3, so provided "4.2-9" matches
     * while "4.3-1" does not. A required value with no hyphen (index -1) or a leading hyphen
     * (index 0) fails, as does a provided value shorter than the prefix.
     */
    public static boolean isVersionCompatible(String requiredVersion, String providedVersion) {
        if (StringPool.isBlank(requiredVersion) || StringPool.isBlank(providedVersion)) {
            return false;
        }
        int firstHyphen = requiredVersion.indexOf('-');
        if (firstHyphen <= 0) {
            return false;
        }
        return requiredVersion.regionMatches(0, providedVersion, 0, firstHyphen);
    }

    /**
     * ReflectBridge.isReady gates the call; when the bridge is missing or not ready, only an info
     * line is logged and nothing else happens.
     */
    public void startSession(String orgId, String sessionId, Activity hostActivity) {
        final ReflectiveConfig bridge = getActiveModule(StringPool.lookup(""));
        if (ReflectBridge.isReady(bridge)) {
            ((ReflectBridge) bridge).startSession(orgId, sessionId, hostActivity);
        } else {
            StringPool.logInfo(logTag, StringPool.lookup(""));
        }
    }

    /**
     * Same gate as startSession, forwarding to resumeSession.
     */
    public void resumeSession(String orgId, String sessionId, Activity hostActivity) {
        final ReflectiveConfig bridge = getActiveModule(StringPool.lookup(""));
        if (ReflectBridge.isReady(bridge)) {
            ((ReflectBridge) bridge).resumeSession(orgId, sessionId, hostActivity);
        } else {
            StringPool.logInfo(logTag, StringPool.lookup(""));
        }
    }

    /**
     * getActiveModule already guarantees a non-null, active module of the right type; isConfigured
     * is the extra condition. When any check fails, the request is ignored without a log.
     */
    public void setModuleEnabled(final String moduleName, boolean readyState) {
        final ReflectiveConfig module = getActiveModule(moduleName);
        if (module != null && module.isConfigured() && module.getActive() && isModuleOfType(moduleName, module)) {
            module.setReady(readyState);
        }
    }

    /**
     * Wraps the value in a single-entry request map; returns null when the module is not active or
     * not of the expected type.
     */
    public Map<String, String> fetchModuleMap(long value) {
        final ReflectiveConfig module = getActiveModule(StringPool.lookup(""));
        if (isModuleOfType(StringPool.lookup(""), module)) {
            final HashMap<String, Object> request = new HashMap<>();
            request.put(StringPool.lookup(""), value);
            return module.fetchMap(request);
        }
        return null;
    }

    /**
     * Returns the first provider left after version filtering, in ServiceLoader order, or null
     * when loading failed or nothing passed.
     */
    public static TMXProfilingConnectionsInterface findProfilingConnection() {
        final ArrayList<TMXProfilingConnectionsInterface> profilingInterfaces =
                loadServices(TMXProfilingConnectionsInterface.class);
        if (profilingInterfaces != null && !profilingInterfaces.isEmpty()) {
            return profilingInterfaces.get(0);
        } else {
            return null;
        }
    }

    /**
     * Runs the ServiceLoader lookup on a new single-thread executor and blocks on future.get, so
     * the caller waits for the result. The lookup uses a TMXModuleClassLoader built around the
     * interface's own class loader. Failures inside the task record a state and return null.
     * Failures of the executor or future are logged and also give null, so none of the listed
     * exceptions reach the caller.
     */
    private static <T> ArrayList<T> loadServices(final Class<T> serviceClass) {
        try {
            Callable<ArrayList<T>> serviceLoaderTask = new Callable<ArrayList<T>>() {
                @Override
                public ArrayList<T> call() {
                    try {
                        final ClassLoader loader = serviceClass.getClassLoader();
                        // Bootstrap classes report a null class loader; throwing here routes that
                        // case into the catch below so it is recorded like any other load failure.
                        if (loader == null) {
                            throw new ClassNotFoundException(loaderMissingPrefix + serviceClass.getSimpleName() + loaderMissingSuffix);
                        }
                        final TMXModuleClassLoader classLoaderWrapper = new TMXModuleClassLoader(loader);
                        final ServiceLoader<T> serviceLoader =
                                ServiceLoader.load(serviceClass, classLoaderWrapper);
                        final Iterator<T> services = serviceLoader.iterator();
                        return filterVersionedServices(services, serviceClass);
                    } catch (ServiceConfigurationError | SecurityException | ClassNotFoundException err) {
                        // The state key is the interface's full class name, not a module name, so
                        // buildModuleReport passes it through mapModuleName like any other key.
                        getModuleStates().put(serviceClass.getName(), loadFailedState);
                        StringPool.logWarning(
                                getLogTag(), loadFailedMessage, serviceClass.getSimpleName(), err.toString());
                        ErrorReporter.getInstance().authenticate(err);
                        return null;
                    }
                }

                static String loaderMissingPrefix;
                static String loaderMissingSuffix;
                static String loadFailedState;
                public static int loaderGuardState;
                public static int loaderGuardSeed;
                static String loadFailedMessage;
                static {
                    loaderGuardState = 8839;
                    StringPool.seedA = 6859;
                    loaderGuardSeed = 7340;
                    StringPool.seedB = 4146;
                    resetLoaderStrings(false);
                }

                // Reloads the four message strings. With true, it first runs the same reload
                // through a recursive call with false and then reloads them again.
                public static void resetLoaderStrings(boolean arg) {
                    if (arg) {
                        resetLoaderStrings(false);
                    }
                    loadFailedState = StringPool.lookup("");
                    loaderMissingPrefix = StringPool.lookup("");
                    loadFailedMessage = StringPool.lookup("");
                    loaderMissingSuffix = StringPool.lookup("");
                }
            };
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future<ArrayList<T>> future = executor.submit(serviceLoaderTask);
            // get() blocks until the task finishes; the executor is shut down afterwards so its
            // worker thread can end.
            ArrayList<T> result = future.get();
            executor.shutdown();
            return result;
        } catch (InterruptedException | ExecutionException | CancellationException
                | RejectedExecutionException | NullPointerException err) {
            StringPool.logInfo(logTag, StringPool.lookup(""), serviceClass.getSimpleName(), err.toString());
            return null;
        }
    }

    /**
     * Forwards to the bridge under the same isReady gate; otherwise only logs.
     */
    public void launchFlow(String profileName, String sessionId, String flowId, Activity launchActivity) {
        final ReflectiveConfig bridge = getActiveModule(StringPool.lookup(""));
        if (ReflectBridge.isReady(bridge)) {
            ((ReflectBridge) bridge).launchFlow(profileName, sessionId, flowId, launchActivity);
        } else {
            StringPool.logInfo(
                    logTag, StringPool.lookup(""));
        }
    }

    /**
     * Same isReady gate as the other bridge calls.
     */
    public void attachActivity(Activity activity) {
        final ReflectiveConfig bridge = getActiveModule(StringPool.lookup(""));
        if (ReflectBridge.isReady(bridge)) {
            ((ReflectBridge) bridge).attachActivity(activity);
        } else {
            StringPool.logInfo(logTag, StringPool.lookup(""));
        }
    }

    /**
     * Returns true only when the scan thread was started. INIT and PROFILE sources always scan
     * with concurrent loading; any other source scans only when permissionsMask has bit 0x1000 or
     * 0x2000 set. For example, mask 0x1000 gives 0x1000 & 0x3000 = 0x1000 and scans, while 0x0FFF
     * gives 0 and returns false. signalSource.startLoad must also accept before anything runs.
     */
    public boolean runPackageScan(final ContextHolder rulesResolver,
                                  final LoadCoordinator signalSource,
                                  final PackageScanner.PackageScanCallSource scanSource, final long permissionsMask, final int sdkVersion,
                                  TMXScanEndNotifier scanEndCallback) {
        final ReflectiveConfig collectorConfig = getActiveModule(StringPool.lookup(""));
        // Only the class is checked here; getActiveModule has already required the module to be
        // registered, of the right type and active.
        final boolean collectorReady = collectorConfig instanceof ReflectiveCollector;
        if (!collectorReady) {
            StringPool.Dev.logDebug(logTag, StringPool.lookup(""));
            return false;
        } else {
            boolean concurrentLoading = false;
            if (scanSource == PackageScanner.PackageScanCallSource.INIT
                    || scanSource == PackageScanner.PackageScanCallSource.PROFILE) {
                concurrentLoading = true;
            }
            if (!concurrentLoading) {
                // Other sources only scan when one of the 0x3000 mask bits is set.
                final long maskedFlags = permissionsMask & 0x3000L;
                if (maskedFlags == 0) {
                    StringPool.Dev.logDebug(logTag, StringPool.lookup(""));
                    return false;
                }
            }
            // Once startLoad accepts, the finally block below always calls finishLoad, so every
            // accepted start is paired with one finish even when the scan throws.
            if (!signalSource.startLoad(concurrentLoading)) {
                StringPool.Dev.logDebug(logTag, StringPool.lookup(""));
                return false;
            }
            // concurrentLoading is reassigned above, so it is not effectively final; this copy
            // lets the anonymous Runnable capture it.
            final boolean finalConcurrentLoading = concurrentLoading;
            final Thread scanner = new Thread(new Runnable() {
                static String scanStartMessage;
                static String notifierErrorPrefix;
                static String scanEndSuffix;
                static String scanEndPrefix;
                static String scanErrorPrefix;
                public static int scanGuardState;
                public static int scanGuardSeed;
                static {
                    StringPool.seedA = 6859;
                    scanGuardState = 5712;
                    scanGuardSeed = 1401;
                    StringPool.seedB = 4146;
                    resetScanStrings(false);
                }

                public static void resetScanStrings(boolean arg) {
                    if (arg) {
                        resetScanStrings(false);
                    }
                    scanStartMessage = StringPool.lookup("");
                    scanErrorPrefix = StringPool.lookup("");
                    // Never entered: the guard starts above 5711.
                    if (scanGuardState <= 5711) {
                        while (true) {
                            int step;
                            switch (scanGuardState + 39) {
                                case 48:
                                    step = (scanGuardState + scanGuardState) % 115;
                                    break;
                                case 133:
                                    step = BitOps.scramble(scanGuardState, 17, 100, scanGuardState);
                                    break;
                                default:
                                    continue;
                            }
                            scanGuardState = step;
                        }
                    }
                    scanEndSuffix = StringPool.lookup("");
                    scanEndPrefix = StringPool.lookup("");
                    notifierErrorPrefix = StringPool.lookup("");
                }

                @Override
                public void run() {
                    try {
                        // The scan runs on the new thread with the resolver's context, the chosen
                        // loading mode, the permission mask and the SDK level.
                        StringPool.logInfo(getLogTag(), scanStartMessage, scanSource.toString());
                        ((ReflectiveCollector) collectorConfig).invokeWithContext(rulesResolver.context, finalConcurrentLoading, permissionsMask, sdkVersion);
                    }
                    catch (Throwable err) {
                        // Any Throwable, errors included, is logged and reported here, so the
                        // thread does not end with an uncaught exception and the finally block
                        // still runs.
                        StringPool.Dev.logWarning(getLogTag(), scanErrorPrefix + err.toString());
                        ErrorReporter.getInstance().authenticate(err);
                    } finally {
                        StringPool.Dev.logDebug(getLogTag(), scanEndPrefix + scanSource + scanEndSuffix);
                        // The load is released before the callback runs, so the callback already
                        // sees the load as finished.
                        signalSource.finishLoad();
                        if (scanEndCallback != null) {
                            try {
                                // The callback's own failures are caught separately, so they
                                // cannot skip the logging and release steps above.
                                scanEndCallback.complete();
                            } catch (Throwable postThrowable) {
                                StringPool.logWarning(getLogTag(), notifierErrorPrefix + postThrowable.toString());
                                ErrorReporter.getInstance().authenticate(postThrowable);
                            }
                        }
                    }
                }
            });
            // The method returns as soon as the thread starts; the callback is the only signal of
            // when the scan ends.
            scanner.start();
            return true;
        }
    }

    /**
     * Shows the message through the bridge only when it is ready; otherwise only logs.
     */
    public void showDialog(Activity currentActivity, String message) {
        ReflectiveConfig bridge = getActiveModule(StringPool.lookup(""));
        if (ReflectBridge.isReady(bridge)) {
            ((ReflectBridge) bridge).showDialog(currentActivity, message);
        } else {
            StringPool.logInfo(
                    logTag, StringPool.lookup(""));
        }
    }

    /**
     * Returns null when no active module of the matching type is registered under the name.
     */
    public String getModuleToken(String moduleName) {
        ReflectiveConfig module = getActiveModule(moduleName);
        if (isModuleOfType(moduleName, module)) {
            return module.fetchToken();
        }
        return null;
    }

    /**
     * Returns a module only if the name is registered, its module is of the class that
     * isModuleOfType expects for that name, and it is active. A key mapped to null fails the type
     * check, and all other cases return null.
     */
    public ReflectiveConfig getActiveModule(String name) {
        if (modules.containsKey(name)) {
            ReflectiveConfig module = modules.get(name);
            if (isModuleOfType(name, module)) {
                if (module.getActive()) {
                    return modules.get(name);
                }
            }
        }
        return null;
    }

    /**
     * Sends an empty request map and discards the returned map.
     */
    public void flushModule() {
        ReflectiveConfig module = getActiveModule(StringPool.lookup(""));
        if (isModuleOfType(StringPool.lookup(""), module)) {
            module.fetchMap(new HashMap<String, Object>());
        }
    }

    /**
     * Returns 0L when the module is unavailable, the same value a real zero counter would give.
     */
    public Long getModuleCounter(final String moduleName, final int counterType) {
        final ReflectiveConfig module = getActiveModule(moduleName);
        if (isModuleOfType(moduleName, module)) {
            return module.fetchLong(counterType);
        } else {
            return 0L;
        }
    }

    /**
     * Returns null when no active module is registered under the name; the getActive check repeats
     * the one inside getActiveModule.
     */
    public StrongAuthBridge getPrimaryModule() {
        StrongAuthBridge bridge = null;
        ReflectiveConfig primus = getActiveModule(StringPool.lookup(""));
        if (primus != null) {
            if (primus.getActive()) {
                bridge = (StrongAuthBridge) primus;
            }
        }
        return bridge;
    }

    /**
     * Union of the names reported by every active module. The HashSet drops duplicates and keeps
     * no order.
     */
    public Set<String> collectModuleNames() {
        Set<String> names = new HashSet<>();
        for (Map.Entry<String, ReflectiveConfig> entry : modules.entrySet()) {
            final ReflectiveConfig module1 = entry.getValue();
            if (module1 == null) continue;
            if (module1.getActive()) {
                names.addAll(module1.collectModuleNames());
            }
        }
        return names;
    }

    /**
     * Stops the bridge only when it is ready; otherwise only logs.
     */
    public void stopModule() {
        ReflectiveConfig bridge = getActiveModule(StringPool.lookup(""));
        if (ReflectBridge.isReady(bridge)) {
            ((ReflectBridge) bridge).stopModule();
        } else {
            StringPool.logInfo(logTag, StringPool.lookup(""));
        }
    }

    /**
     * Runs two passes. The first pass registers one module per known name from each initializer,
     * recording a status for unknown names and failed or unconfigured creations. The second pass
     * initializes every registered module in sorted name order. Returns null when no initializer
     * service was found, which differs from an empty list when none succeed. A repeated call
     * resets activeFlags, but the modules map keeps earlier entries and initializes them again.
     */
    public List<String> initializeModules(TMXConfig config) {
        final Context context = config.getContext();
        final ArrayList<TMXModuleInitializerInterface> moduleInitializers =
                loadServices(TMXModuleInitializerInterface.class);
        if (moduleInitializers == null) {
            StringPool.Dev.logInfo(logTag, StringPool.lookup(""));
            return null;
        }
        for (TMXModuleInitializerInterface initializer : moduleInitializers) {
            StringPool.Dev.logInfo(logTag, StringPool.lookup("") + initializer);
            // Each initializer returns a pair of module name and config object; a null pair is
            // skipped without a status.
            Pair configResult = initializer.initialize();
            if (configResult != null) {
                if (isKnownModule((String) configResult.first)) {
                    ReflectiveConfig createdModule = createModule((String) configResult.first, configResult.second, initializer.getNativeLibName());
                    if (createdModule == null || !createdModule.isConfigured()) {
                        moduleStates.put((String) configResult.first, StringPool.lookup(""));
                    } else if (!modules.containsKey(configResult.first)) {
                        modules.put((String) configResult.first, createdModule);
                    }
                } else {
                    moduleStates.put((String) configResult.first, StringPool.lookup(""));
                }
            }
        }
        final List<String> activeModuleNames = new ArrayList<>();
        // Reset before OR-ing, so only modules initialized in this pass contribute bits.
        activeFlags = 0;
        for (Map.Entry<String, ReflectiveConfig> iterator : modules.entrySet()) {
            final ReflectiveConfig module = iterator.getValue();
            if (module == null) {
                moduleStates.put(iterator.getKey(), StringPool.lookup(""));
                continue;
            }
            final Map<String, Object> initParameters =
                collectModuleParams(iterator.getKey(), context, config);
            // Parameters depend on the module name; names without a case in collectModuleParams
            // receive an empty map.
            final boolean initSuccess = module.initWithContext(context, initParameters);
            if (initSuccess) {
                // The list collects the name each module reports about itself, not the map key.
                final String moduleName = module.fetchString();
                activeModuleNames.add(moduleName);
                // A module that initializes but has no flag entry is still listed in the result,
                // but it is not marked active or ready here, so getActiveModule will not return
                // it.
                if (moduleFlags.containsKey(iterator.getKey())) {
                    final Long initFlag = moduleFlags.get(iterator.getKey());
                    if (initFlag != null) {
                        activeFlags |= initFlag;
                    }
                    ((ReflectiveConfig) iterator.getValue()).setActive(true);
                    ((ReflectiveConfig) iterator.getValue()).setReady(true);
                    moduleStates.put(iterator.getKey(), StringPool.lookup(""));
                }
            } else {
                ((ReflectiveConfig) iterator.getValue()).setActive(false);
                moduleStates.put(iterator.getKey(), StringPool.lookup(""));
                StringPool.logWarning(logTag, StringPool.lookup(""), module.fetchString());
            }
        }
        return activeModuleNames;
    }

    /**
     * Passes the activity state to the bridge only when it is ready; otherwise only logs.
     */
    public void setActivityState(String state, boolean foregroundActivitySet, Activity activity) {
        final ReflectiveConfig bridge = getActiveModule(StringPool.lookup(""));
        if (ReflectBridge.isReady(bridge)) {
            ((ReflectBridge) bridge).setActivityState(state, foregroundActivitySet, activity);
        } else {
            StringPool.logInfo(logTag, StringPool.lookup(""));
        }
    }

    /**
     * Refreshes each active module in sorted name order; inactive and null entries are skipped.
     */
    public void refreshModules() {
        for (final Map.Entry<String, ReflectiveConfig> iterator : modules.entrySet()) {
            final ReflectiveConfig module = iterator.getValue();
            if (module != null) {
                if (module.getActive()) {
                    module.refreshModules();
                }
            }
        }
    }

    /**
     * Fills a map with the start time and 21 profile fields, then adds additionalParams last, so a
     * caller key equal to a fixed key replaces the fixed value. Returns the bridge's result, or
     * null when the bridge is not ready.
     */
    public Map<String, String> buildModuleParams(XmlConfigParser profileConfig, long startTime,
                                                 Map<String, Object> additionalParams) {
        final ReflectiveConfig module = getActiveModule(StringPool.lookup(""));
        if (ReflectBridge.isReady(module)) {
            final HashMap<String, Object> moduleParams = new HashMap<>(20);
            moduleParams.put(StringPool.lookup(""), startTime);
            moduleParams.put(StringPool.lookup(""), profileConfig.maxSize);
            moduleParams.put(StringPool.lookup(""), profileConfig.minSize);
            moduleParams.put(StringPool.lookup(""), profileConfig.width);
            moduleParams.put(StringPool.lookup(""), profileConfig.height);
            moduleParams.put(StringPool.lookup(""), profileConfig.quality);
            moduleParams.put(StringPool.lookup(""), profileConfig.orientation);
            moduleParams.put(StringPool.lookup(""), profileConfig.pageCount);
            moduleParams.put(StringPool.lookup(""), profileConfig.priority);
            moduleParams.put(StringPool.lookup(""), profileConfig.depth);
            moduleParams.put(StringPool.lookup(""), profileConfig.limit);
            moduleParams.put(StringPool.lookup(""), profileConfig.offset);
            moduleParams.put(StringPool.lookup(""), profileConfig.ttl);
            moduleParams.put(StringPool.lookup(""), profileConfig.retryCount);
            moduleParams.put(StringPool.lookup(""), profileConfig.scale);
            moduleParams.put(StringPool.lookup(""), profileConfig.keyNames);
            moduleParams.put(StringPool.lookup(""), profileConfig.entryNames);
            moduleParams.put(StringPool.lookup(""), profileConfig.visibleFlag);
            moduleParams.put(StringPool.lookup(""), profileConfig.hiddenFlag);
            moduleParams.put(StringPool.lookup(""), profileConfig.finishedFlag);
            moduleParams.put(StringPool.lookup(""), profileConfig.baseUrl);
            moduleParams.put(StringPool.lookup(""),
                profileConfig.premiumFlag);
            if (additionalParams != null) {
                moduleParams.putAll(additionalParams);
            }
            final Map<String, String> results = module.fetchMap(moduleParams);
            return results;
        } else {
            return null;
        }
    }

    /**
     * Starts with one fixed entry, which the stored state under a fixed key may replace. Then
     * every moduleStates entry is added under its mapModuleName key. Entries whose status equals
     * one marker value are replaced by one of two results chosen by isEmptyResult, and only for
     * active registered modules; other entries with that marker are left out.
     */
    public Map<String, String> buildModuleReport() {
        final Map<String, String> moduleReports = new HashMap<>();
        moduleReports.put(
                mapModuleName(StringPool.lookup("")),
                StringPool.lookup(""));
        String report = moduleStates.get(StringPool.lookup(""));
        if (report != null) {
            moduleReports.put(
                    mapModuleName(StringPool.lookup("")), report);
        }
        for (Map.Entry<String, String> entry : moduleStates.entrySet()) {
            // Keys without a mapping become a null report key, and keys that map to the same
            // report key overwrite each other in HashMap iteration order.
            String moduleStatusKey = mapModuleName(entry.getKey());
            String moduleStatus = entry.getValue();
            if (moduleStatus.equals(StringPool.lookup(""))) {
                ReflectiveConfig module = modules.get(entry.getKey());
                if (module != null) {
                    if (module.getActive()) {
                        String deviceProtectionResult = module.isEmptyResult() ?
                                StringPool.lookup("") :
                                StringPool.lookup("");
                        moduleReports.put(moduleStatusKey, deviceProtectionResult);
                    }
                }
            } else {
                moduleReports.put(moduleStatusKey, moduleStatus);
            }
        }
        return moduleReports;
    }

    /**
     * Bits OR-ed together by the last initializeModules call; for example 0x4 | 0x8 = 0xC when the
     * device-security and sensor modules both initialized.
     */
    public long getActiveFlags() {
        return activeFlags;
    }

    /**
     * Checks every registered module whether or not it is active, and returns true at the first
     * one with a scan running.
     */
    public boolean hasActiveScan() {
        for (final Map.Entry<String, ReflectiveConfig> entry : modules.entrySet()) {
            ReflectiveConfig module = entry.getValue();
            if (module == null) continue;
            if (module.isScanActive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the collected map only when the module under this name passes getActiveModule and
     * isModuleOfType; otherwise null.
     */
    public Map<String, String> getDeviceInfo() {
        ReflectiveConfig deviceModule = getActiveModule(StringPool.lookup(""));
        String deviceModuleName = StringPool.lookup("");
        if (isModuleOfType(deviceModuleName, deviceModule)) {
            return ((ReflectiveMapCollector) deviceModule).collect();
        } else {
            return null;
        }
    }

    /**
     * Refreshes one module only when it is registered, configured, active and of the expected
     * type; otherwise nothing happens.
     */
    public void refreshModule(String moduleName) {
        final ReflectiveConfig module = getActiveModule(moduleName);
        if (module != null && module.isConfigured() && module.getActive()) {
            if (isModuleOfType(moduleName, module)) {
                module.refreshModules();
            }
        }
    }
}
