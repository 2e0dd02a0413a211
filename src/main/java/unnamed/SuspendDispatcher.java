/*
 * One suspend-lambda class carries 28 unrelated coroutine bodies, picked by the kind byte fixed at
 * construction. create copies target and kind into a fresh instance bound to the given
 * continuation, invoke casts its two arguments and runs that fresh instance's invokeSuspend with
 * Unit, and invokeSuspend switches on kind to run the body against target. No body suspends: each
 * first rethrows a failed resume value, then works directly on target and returns its result. Any
 * throwable leaves unchanged through rethrow.
 */
package unnamed;

import com.getcapacitor.JSObject;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.view.textclassifier.TextClassificationContext;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;

import com.velrilio.customcamera.CustomCameraActivity;
import com.velrilio.geolocation.GeolocationPlugin;
import com.velrilio.inappbrowser.InAppBrowserPlugin;
import com.velrilio.splashscreen.SplashScreenPlugin;
import com.velrilio.startapp.StartAppPlugin;
import com.velrilio.sumsub.SumSubPlugin;
import com.velrilio.widgets.lib.presentation.activity.ConfigureActivity;
import com.velrilio.widgets.lib.services.WidgetDataService;
import com.ixrevan.sns.core.SNSMobileSDK;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import zendesk.ui.android.conversation.header.ConversationHeaderView;

public final class SuspendDispatcher extends SuspendLambda implements Function2 {

    /**
     * Receiver each body acts on; its runtime type must match the cast that create and
     * invokeSuspend apply for this kind, or a ClassCastException results.
     */
    public final Object target;
    /**
     * Kinds 0 to 26 each have their own case; any other value falls to the default body, and
     * create rebuilds such an instance with kind 27.
     */
    public final byte kind;

    /**
     * Arity 2 matches invoke's two arguments; target and kind never change after this.
     */
    public SuspendDispatcher(Object target, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored, so only target and kind carry over. Kinds 9 and 21 both
        // expect a ProfileStore, and kind 26 and the default both expect a DeviceInfoCollector.
        byte b = this.kind;
        Object target = this.target;
        switch (b) {
            case 0: return new SuspendDispatcher((DownloadTask) target, continuation, (byte) 0);
            case 1: return new SuspendDispatcher((WidgetViewModel) target, continuation, (byte) 1);
            case 2: return new SuspendDispatcher((AnimatedTransitionHolder) target, continuation, (byte) 2);
            case 3: return new SuspendDispatcher((ConfigureActivity) target, continuation, (byte) 3);
            case 4: return new SuspendDispatcher((InstrumentHost) target, continuation, (byte) 4);
            case 5: return new SuspendDispatcher((ListFragment) target, continuation, (byte) 5);
            case 6: return new SuspendDispatcher((InstrumentSearchHost) target, continuation, (byte) 6);
            case 7: return new SuspendDispatcher((ConversationHeaderView) target, continuation, (byte) 7);
            case 8: return new SuspendDispatcher((MessageComposerStorage) target, continuation, (byte) 8);
            case 9: return new SuspendDispatcher((ProfileStore) target, continuation, (byte) 9);
            case 10: return new SuspendDispatcher((CustomCameraActivity) target, continuation, (byte) 10);
            case 11: return new SuspendDispatcher((RequestState) target, continuation, (byte) 11);
            case 12: return new SuspendDispatcher((SessionIdProvider) target, continuation, (byte) 12);
            case 13: return new SuspendDispatcher((GeolocationPlugin) target, continuation, (byte) 13);
            case 14: return new SuspendDispatcher((String) target, continuation, (byte) 14);
            case 15: return new SuspendDispatcher((InAppBrowserPlugin) target, continuation, (byte) 15);
            case 16: return new SuspendDispatcher((TextClassifierAction) target, continuation, (byte) 16);
            case 17: return new SuspendDispatcher((DispatcherHolder) target, continuation, (byte) 17);
            case 18: return new SuspendDispatcher((SplashScreenPlugin) target, continuation, (byte) 18);
            case 19: return new SuspendDispatcher((StartAppPlugin) target, continuation, (byte) 19);
            case 20: return new SuspendDispatcher((SumSubPlugin) target, continuation, (byte) 20);
            case 21: return new SuspendDispatcher((ProfileStore) target, continuation, (byte) 21);
            case 22: return new SuspendDispatcher((BackHandlerController) target, continuation, (byte) 22);
            case 23: return new SuspendDispatcher((ProactiveStateController) target, continuation, (byte) 23);
            case 24: return new SuspendDispatcher((WidgetDataService) target, continuation, (byte) 24);
            case 25: return new SuspendDispatcher((AndroidIdCollector) target, continuation, (byte) 25);
            case 26: return new SuspendDispatcher((DeviceInfoCollector) target, continuation, (byte) 26);
            default: return new SuspendDispatcher((DeviceInfoCollector) target, continuation, (byte) 27);
        }
    }

    @Override
    public final Object invoke(Object a, Object b) {
        // Argument a is cast only to check its type and is then dropped by create; kinds 4 and 6
        // require a Boolean, most others a CoroutineScope. Each call builds a new instance, so
        // concurrent invokes share only the target.
        switch (this.kind) {
            case 0: return ((SuspendDispatcher) create((CoroutineScope) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
            case 1: return ((SuspendDispatcher) create((CoroutineScope) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
            case 2: return ((SuspendDispatcher) create((CoroutineScope) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
            case 3: return ((SuspendDispatcher) create((CoroutineScope) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
            case 4: return ((SuspendDispatcher) create((Boolean) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
            case 5: return ((SuspendDispatcher) create((CoroutineScope) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
            case 6: return ((SuspendDispatcher) create((Boolean) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
            case 7: return ((SuspendDispatcher) create((CoroutineScope) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
            case 8: return ((SuspendDispatcher) create((CoroutineScope) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
            case 9: return ((SuspendDispatcher) create((CoroutineScope) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
            case 10: return ((SuspendDispatcher) create((CoroutineScope) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
            case 11: return ((SuspendDispatcher) create((CoroutineScope) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
            case 12: return ((SuspendDispatcher) create((CoroutineScope) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
            case 13: return ((SuspendDispatcher) create((CoroutineScopeRef2) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
            case 14: return ((SuspendDispatcher) create((CoroutineScope) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
            case 15: return ((SuspendDispatcher) create((CoroutineScopeRef2) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
            case 16: return ((SuspendDispatcher) create((CoroutineScope) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
            case 17: return ((SuspendDispatcher) create((CoroutineScope) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
            case 18: return ((SuspendDispatcher) create((CoroutineScope) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
            case 19: return ((SuspendDispatcher) create((CoroutineScopeRef2) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
            case 20: return ((SuspendDispatcher) create((CoroutineScopeRef2) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
            case 21: return ((SuspendDispatcher) create((CoroutineScope) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
            case 22: return ((SuspendDispatcher) create((CoroutineScope) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
            case 23: return ((SuspendDispatcher) create((g93) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
            case 24: return ((SuspendDispatcher) create((CoroutineScope) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
            case 25: return ((SuspendDispatcher) create((CoroutineScopeRef) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
            case 26: return ((SuspendDispatcher) create((CoroutineScopeRef) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
            default: return ((SuspendDispatcher) create((CoroutineScopeRef) a, (Continuation) b)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Every body runs inside this try, so any throwable, checked or not, reaches the catch at
        // the end.
        try {
            switch (this.kind) {
                case 0: {
                    CoroutineSingletons coroutineSingletons_COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                    // Throws here if the resume value is a failure result; each case begins this
                    // way before touching target.
                    ResultUtils.throwIfFailed(value);
                    // The task's storage is read as a KeyValueStore and queried by the full key
                    // string.
                    KeyValueStore storage = (KeyValueStore) ((DownloadTask) this.target).storage;
                    // The class name is always java.lang.Boolean, so the switch takes the
                    // Boolean.TYPE branch.
                    String str = Boolean.class.getName();
                    Object obj;
                    switch (str) {
                        case "java.lang.Integer":
                            obj = (Boolean) storage.get(Integer.TYPE, "AnalyticsStorage.KEY_INTERNAL_ANALYTICS_ENABLEMENT");
                            break;
                        case "java.lang.Float":
                            obj = (Boolean) storage.get(Float.TYPE, "AnalyticsStorage.KEY_INTERNAL_ANALYTICS_ENABLEMENT");
                            break;
                        case "java.lang.Boolean":
                            obj = (Boolean) storage.get(Boolean.TYPE, "AnalyticsStorage.KEY_INTERNAL_ANALYTICS_ENABLEMENT");
                            break;
                        case "java.lang.Long":
                            obj = (Boolean) storage.get(Long.TYPE, "AnalyticsStorage.KEY_INTERNAL_ANALYTICS_ENABLEMENT");
                            break;
                        default:
                            obj = storage.get(Boolean.class, "AnalyticsStorage.KEY_INTERNAL_ANALYTICS_ENABLEMENT");
                            break;
                    }
                    Boolean enabled = (Boolean) obj;
                    // Enabled unless a stored value says otherwise
                    return enabled != null ? enabled.booleanValue() : true;
                }
                case 1: {
                    CoroutineSingletons coroutineSingletons_COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwIfFailed(value);
                    WidgetViewModel widgetViewModel = (WidgetViewModel) this.target;
                    KProperty[] arr = WidgetViewModel.delegatedProperties;
                    // Writes null through the view model's first delegated property, clearing what
                    // it held.
                    widgetViewModel.delegate.setValue(widgetViewModel, WidgetViewModel.delegatedProperties[0], null);
                    return Unit.INSTANCE;
                }
                case 2: {
                    CoroutineSingletons coroutineSingletons_COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwIfFailed(value);
                    ((AnimatedTransitionHolder) this.target).start();
                    return Unit.INSTANCE;
                }
                case 3: {
                    CoroutineSingletons coroutineSingletons_COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwIfFailed(value);
                    ConfigureActivity configureActivity = (ConfigureActivity) this.target;
                    int n = ConfigureActivity.stable;
                    // Returns whatever the updater's update call returns as the coroutine result;
                    // kind 24 takes the same path through the data service.
                    return ((WidgetUpdater) configureActivity.widgetUpdater.getValue()).update();
                }
                case 4: {
                    CoroutineSingletons coroutineSingletons_COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwIfFailed(value);
                    QueryState searchQuery = ((InstrumentHost) this.target).searchQuery;
                    searchQuery.getClass();
                    // Resets the query text to an empty string; kind 6 does the same for the
                    // search host, and both take a Boolean as the invoke argument.
                    searchQuery.update(null, "");
                    return Unit.INSTANCE;
                }
                case 5: {
                    CoroutineSingletons coroutineSingletons_COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwIfFailed(value);
                    ListFragment listFragment = (ListFragment) this.target;
                    // Pushes the appearance currently held in the settings state into the view.
                    listFragment.appearanceView.apply((MockAppearance) listFragment.settings.state.appearance.getValue());
                    return Unit.INSTANCE;
                }
                case 6: {
                    CoroutineSingletons coroutineSingletons_COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwIfFailed(value);
                    QueryState searchQuery = ((InstrumentSearchHost) this.target).searchQuery;
                    searchQuery.getClass();
                    searchQuery.update(null, "");
                    return Unit.INSTANCE;
                }
                case 7: {
                    CoroutineSingletons coroutineSingletons_COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwIfFailed(value);
                    ConversationHeaderView conversationHeaderView = (ConversationHeaderView) this.target;
                    int n2 = ConversationHeaderView.C;
                    // ConversationHeaderView.g runs only when the Boolean held by x is false; a
                    // null there would fail the unboxing and reach the outer catch.
                    if (!(Boolean) conversationHeaderView.x.getValue()) {
                        ConversationHeaderView.g(conversationHeaderView);
                    }
                    return Unit.INSTANCE;
                }
                case 8: {
                    CoroutineSingletons coroutineSingletons_COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwIfFailed(value);
                    MessageComposerStorage composerStorage = (MessageComposerStorage) this.target;
                    KProperty[] messageComposerStorage = MessageComposerStorage.delegatedProperties;
                    // Returns the String read through the storage's first delegated property.
                    return (String) composerStorage.delegate.getValue(composerStorage, MessageComposerStorage.delegatedProperties[0]);
                }
                case 9: {
                    CoroutineSingletons coroutineSingletons_COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwIfFailed(value);
                    ((ProfileStore) this.target).entries.clear();
                    return Unit.INSTANCE;
                }
                case 10: {
                    CoroutineSingletons coroutineSingletons_COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwIfFailed(value);
                    Object result = null;
                    // Deletes each cache-directory file that CacheFileFilter accepts; delete
                    // results are ignored, so a file that can't be removed stays without error.
                    File[] array = ((CustomCameraActivity) this.target).getCacheDir().listFiles(new CacheFileFilter());
                    if (array != null) {
                        for (File file : array) {
                            file.delete();
                        }
                        result = Unit.INSTANCE;
                    }
                    // Null rather than Unit when listFiles returns null, as it does when the path
                    // isn't a readable directory.
                    return result;
                }
                case 11: {
                    CoroutineSingletons coroutineSingletons_COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwIfFailed(value);
                    RequestState requestState = (RequestState) this.target;
                    // The trim and the journal rebuild both run under the request state's monitor,
                    // so code locking the same object can't interleave with them.
                    synchronized (requestState) {
                        // Nothing runs before initialization or after close.
                        if (!requestState.initialized || requestState.closed) {
                            return Unit.INSTANCE;
                        }
                        // The callees may throw IOException without declaring it
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            requestState.trimToSize();
                        } catch (IOException ee) {
                            // A failed trim is only recorded; the journal check below still runs.
                            requestState.trimFailed = true;
                        }
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            // The journal is rebuilt only once operationCount reaches 2000; e.g.
                            // at 1999 only the trim runs.
                            if (requestState.operationCount >= 2000) {
                                requestState.rebuildJournal();
                            }
                        } catch (IOException ee) {
                            requestState.rebuildFailed = true;
                            // Later journal writes go to a buffer over a DiscardingSink instead of
                            // the old writer.
                            requestState.journalWriter = new SinkBuffer(new DiscardingSink(0));
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 12: {
                    CoroutineSingletons coroutineSingletons_COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwIfFailed(value);
                    SessionIdProvider sessionIdProvider = (SessionIdProvider) this.target;
                    String s = (String) sessionIdProvider.storage.get(String.class, "suid");
                    KeyValueStore store = sessionIdProvider.storage;
                    Long n3 = (Long) store.get(Long.TYPE, "suid_timestamp");
                    // A missing timestamp counts as 0, so a stored id with no timestamp is always
                    // treated as expired.
                    long longValue = (n3 != null) ? n3.longValue() : 0L;
                    if (s == null) {
                        // First call: a new random UUID is stored along with the current time.
                        s = UUID.randomUUID().toString();
                        s.getClass();
                        store.put(String.class, "suid", s);
                        store.put(Long.TYPE, "suid_timestamp", System.currentTimeMillis());
                    } else if (System.currentTimeMillis() - longValue > 1800000L) {
                        s = UUID.randomUUID().toString();
                        s.getClass();
                        store.put(String.class, "suid", s);
                        store.put(Long.TYPE, "suid_timestamp", System.currentTimeMillis());
                    } else {
                        // Within the window the id is kept and its timestamp refreshed, so each
                        // call restarts the 1800000 ms idle limit.
                        store.put(Long.TYPE, "suid_timestamp", System.currentTimeMillis());
                    }
                    return s;
                }
                case 13: {
                    CoroutineSingletons coroutineSingletons_COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwIfFailed(value);
                    GeolocationPlugin geolocationPlugin = (GeolocationPlugin) this.target;
                    // Reads the current location permission state, logs it at level 3, and returns
                    // the same object.
                    JSObject state = geolocationPlugin.locationPermissionState();
                    Scheduler logger = geolocationPlugin.getLogger();
                    ((PluginLogger) logger).log(3, "checkPermissions() state=" + state);
                    return state;
                }
                case 14: {
                    CoroutineSingletons coroutineSingletons_COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwIfFailed(value);
                    // Anything parse throws reaches the outer catch and is rethrown unchanged; a
                    // successful result is boxed in a ResultBox.
                    return new ResultBox(AppUtils.parse((String) this.target, new ContactRequest(false)));
                }
                case 15: {
                    CoroutineSingletons coroutineSingletons_COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwIfFailed(value);
                    BrowserViewHolder controller2 = ((InAppBrowserPlugin) this.target).controller;
                    // Closes the browser controller only if one is set; Unit is returned either
                    // way.
                    if (controller2 != null) {
                        controller2.close();
                    }
                    return Unit.INSTANCE;
                }
                case 16: {
                    CoroutineSingletons coroutineSingletons_COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwIfFailed(value);
                    TextClassifierAction textClassifierAction = (TextClassifierAction) this.target;
                    Context context = textClassifierAction.context;
                    TextWidgetKind widgetKind = textClassifierAction.widgetKind;
                    TextClassificationManager manager = context.getSystemService(TextClassificationManager.class);
                    // Ordinal 0 gives widget type edittext and 1 gives textview; any other ordinal
                    // calls Unreachable.fail and the body returns null.
                    int i = widgetKind.ordinal();
                    String s2;
                    if (i != 0) {
                        if (i != 1) {
                            Unreachable.fail();
                            return null;
                        }
                        s2 = "textview";
                    } else {
                        s2 = "edittext";
                    }
                    // The new session is both stored on the action as its classifier and returned
                    // to the caller.
                    TextClassifier textClassificationSession = manager.createTextClassificationSession(new TextClassificationContext.Builder(context.getPackageName(), s2).build());
                    textClassifierAction.classifier = textClassificationSession;
                    return textClassificationSession;
                }
                case 17: {
                    CoroutineSingletons coroutineSingletons_COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwIfFailed(value);
                    ((DispatcherHolder) this.target).entries.clear();
                    return Unit.INSTANCE;
                }
                case 18: {
                    CoroutineSingletons coroutineSingletons_COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwIfFailed(value);
                    SplashScreenPlugin splashScreenPlugin = (SplashScreenPlugin) this.target;
                    ((PluginLogger) splashScreenPlugin.getLogger()).log(3, "hideForErrorPage()");
                    splashScreenPlugin.getSplashScreen().hide();
                    return Unit.INSTANCE;
                }
                case 19: {
                    CoroutineSingletons coroutineSingletons_COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwIfFailed(value);
                    JSObject packageResult = new JSObject();
                    Context context = ((StartAppPlugin) this.target).getContext();
                    context.getClass();
                    Object b;
                    try {
                        ResultFactory resultFactory = ResultBox.companion;
                        // Asks the package manager with flags 0 and keeps only each package's
                        // name.
                        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
                        installedPackages.getClass();
                        Iterable<PackageInfo> iterable = installedPackages;
                        ArrayList list = new ArrayList(CollectionUtils.sizeOrDefault(iterable, 10));
                        b = list;
                        for (PackageInfo info : iterable) {
                            list.add(info.packageName);
                        }
                    } catch (Throwable t) {
                        ResultFactory resultFactory2 = ResultBox.companion;
                        b = new Failure(t);
                    }
                    ResultFactory resultFactory3 = ResultBox.companion;
                    // A Failure turns into an empty list, so a failed query still returns a result
                    // object with an empty packages value.
                    Collection packages = (Collection) (List) (b instanceof Failure ? EmptyList.INSTANCE : b);
                    // The names are stored in the result under the key packages.
                    packageResult.put(new CustomAttributes(packages), "packages");
                    return packageResult;
                }
                case 20: {
                    CoroutineSingletons coroutineSingletons_COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwIfFailed(value);
                    SumSubSession session = ((SumSubPlugin) this.target).getImplementation().session;
                    // Dismisses only when both the session and its sdk are set; otherwise this
                    // does nothing and still returns Unit.
                    if (session != null) {
                        SNSMobileSDK.SDK sdk = session.sdk;
                        if (sdk != null) {
                            sdk.dismiss();
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 21: {
                    CoroutineSingletons coroutineSingletons_COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwIfFailed(value);
                    ((ProfileStore) this.target).entries.clear();
                    return Unit.INSTANCE;
                }
                case 22: {
                    CoroutineSingletons coroutineSingletons_COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwIfFailed(value);
                    BackHandlerController controller = (BackHandlerController) this.target;
                    // Tear-down order: cancel the callback's job, remove its inner callback if
                    // any, then remove the callback itself from the registry.
                    BackHandlerCallback callback = controller.callback;
                    if (callback != null) {
                        BackCallbackRegistry onBackPressedDispatcher = callback.registry;
                        callback.job.cancel(null);
                        BackCallback onBackInvokedMirror = callback.innerCallback;
                        if (onBackInvokedMirror != null) {
                            onBackPressedDispatcher.remove(onBackInvokedMirror);
                        }
                        onBackPressedDispatcher.remove(callback);
                    }
                    // Cleared even when no callback was set, so a second call finds null and does
                    // nothing.
                    controller.callback = null;
                    return Unit.INSTANCE;
                }
                case 23: {
                    CoroutineSingletons coroutineSingletons_COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwIfFailed(value);
                    String stateKey = ((ProactiveStateController) this.target).stateKey;
                    int configValue = StaticConfig.value;
                    return Unit.INSTANCE;
                }
                case 24: {
                    CoroutineSingletons coroutineSingletons_COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwIfFailed(value);
                    WidgetDataService widgetDataService = (WidgetDataService) this.target;
                    int n4 = WidgetDataService.stable;
                    // Same update path as kind 3, through the data service's updater.
                    return ((WidgetUpdater) widgetDataService.widgetUpdater.getValue()).update();
                }
                case 25: {
                    Logs logs = Logs.ANDROID_ID;
                    String lastSegment = "";
                    CoroutineSingletons coroutineSingletons_COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwIfFailed(value);
                    AndroidIdCollector androidId = (AndroidIdCollector) this.target;
                    // Queries the content provider for the android_id entry; the value is read
                    // from column index 1, so a row with fewer than two columns is skipped.
                    Cursor query = androidId.contentResolver.query(Uri.parse("content://com.google.android.gsf.gservices"), null, null, new String[] { "android_id" }, null);
                    if (query != null) {
                        if (query.moveToFirst() && query.getColumnCount() >= 2) {
                            try {
                                // Parsing as a long and printing it back keeps only a numeric
                                // value; a null or non-numeric string throws, is caught, and
                                // leaves lastSegment empty.
                                lastSegment = String.valueOf(Long.parseLong(query.getString(1)));
                            } catch (Exception ignored) {}
                        }
                        // The cursor is closed whether or not a value was found.
                        query.close();
                    }
                    // An empty value raises a SignalException tagged ANDROID_ID, with reason
                    // RESTRICTED when SDK_INT is above 34 and UNAVAILABLE otherwise.
                    if (lastSegment.length() == 0) {
                        SignalError reason;
                        if (Build.VERSION.SDK_INT > 34) {
                            reason = SignalError.RESTRICTED;
                        } else {
                            reason = SignalError.UNAVAILABLE;
                        }
                        throw new SignalException(logs, reason, null, 12);
                    }
                    ProtoValueListBuilder builder = ProtoValueList.newBuilder();
                    ProtoValueMessageBuilder builder2 = ProtoValueMessage.newBuilder();
                    builder2.setValue(lastSegment);
                    builder.addAllValues((Iterable) kotlin.collections.a.c(builder2.build()));
                    // The result pairs this collector with the one-value list; kind 26 and the
                    // default build their results the same way.
                    return SignalResults.of(androidId, (ProtoValueList) builder.build());
                }
                case 26: {
                    CoroutineSingletons coroutineSingletons_COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwIfFailed(value);
                    ProtoValueListBuilder builder = ProtoValueList.newBuilder();
                    DeviceInfoCollector collector = (DeviceInfoCollector) this.target;
                    // Fifteen entries in fixed index order: eight Build strings, the supported
                    // ABIs as one string, a timestamp entry, then five more Build strings.
                    ProtoValueMessage[] elements = new ProtoValueMessage[15];
                    elements[0] = DeviceInfoCollector.valueOf(Build.MANUFACTURER);
                    elements[1] = DeviceInfoCollector.valueOf(Build.MODEL);
                    elements[2] = DeviceInfoCollector.valueOf(Build.DEVICE);
                    elements[3] = DeviceInfoCollector.valueOf(Build.HARDWARE);
                    elements[4] = DeviceInfoCollector.valueOf(Build.FINGERPRINT);
                    elements[5] = DeviceInfoCollector.valueOf(Build.PRODUCT);
                    elements[6] = DeviceInfoCollector.valueOf(Build.BOARD);
                    elements[7] = DeviceInfoCollector.valueOf(Build.BRAND);
                    elements[8] = DeviceInfoCollector.valueOf(ArrayUtils.join(Build.SUPPORTED_ABIS, "[", "]", 56));
                    long time = Build.TIME;
                    ProtoBuilder timeBuilder = ProtoValueMessage.newBuilder();
                    // copyOnWrite gives the builder its own message instance before setTimestamp
                    // mutates it directly.
                    timeBuilder.copyOnWrite();
                    ((ProtoValueMessage) timeBuilder.instance).setTimestamp();
                    elements[9] = (ProtoValueMessage) timeBuilder.build();
                    elements[10] = DeviceInfoCollector.valueOf(Build.ID);
                    elements[11] = DeviceInfoCollector.valueOf(Build.BOOTLOADER);
                    elements[12] = DeviceInfoCollector.valueOf(Build.DISPLAY);
                    elements[13] = DeviceInfoCollector.valueOf(Build.TYPE);
                    elements[14] = DeviceInfoCollector.valueOf(Build.TAGS);
                    // The array order is kept as the list order.
                    builder.addAllValues((Iterable) ListUtils.asList(elements));
                    return SignalResults.of(collector, (ProtoValueList) builder.build());
                }
                // Covers kind 27 and any other kind outside 0 to 26.
                default: {
                    CoroutineSingletons coroutineSingletons_COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultUtils.throwIfFailed(value);
                    DeviceInfoCollector collector = (DeviceInfoCollector) this.target;
                    int sdkInt = Build.VERSION.SDK_INT;
                    ProtoValueListBuilder builder = ProtoValueList.newBuilder();
                    ProtoValueMessageBuilder builder2 = ProtoValueMessage.newBuilder();
                    // Reports Build.VERSION.SDK_INT as decimal text in a single value message.
                    builder2.setValue(String.valueOf(sdkInt));
                    builder.addAllValues((Iterable) kotlin.collections.a.c(builder2.build()));
                    return SignalResults.of(collector, (ProtoValueList) builder.build());
                }
            }
        } catch (Throwable throwable) {
            // Throwables leave as they are, checked ones included, so callers see the body's own
            // exception type.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
