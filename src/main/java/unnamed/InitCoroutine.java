/*
 * Runs one of three FirebasePlugin startup tasks as a coroutine body, chosen by the mode byte.
 * Mode 0 logs the app handle, prepares the call resolver and keeps a notification bundle from the
 * launching activity's intent. Mode 1 registers a deferred deep-link preferences listener at most
 * once per deep-link holder, and any other mode processes the saved token. create clones plugin
 * and mode onto a new continuation, and invoke runs that clone at once with Unit. No branch
 * suspends, so a call returns Unit unless it throws.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.velrilio.firebase.FirebasePlugin;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class InitCoroutine extends SuspendLambda implements Function2 {
    public final byte mode;
    public final FirebasePlugin plugin;
    
    public InitCoroutine(final FirebasePlugin plugin, final Continuation continuation, byte mode) {
        super(2, continuation);
        this.mode = mode;
        this.plugin = plugin;
    }
    
    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        // The branches differ only in the mode byte, so a new instance keeps this one's task.
        switch (this.mode) {
            case 0 : {
                return (Continuation)new InitCoroutine(this.plugin, continuation, (byte) 0);
            }
            case 1 : {
                return (Continuation)new InitCoroutine(this.plugin, continuation, (byte) 1);
            }
            default : {
                return (Continuation)new InitCoroutine(this.plugin, continuation, (byte) 2);
            }
        }
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.mode) {
            case 0 : {
                return ((InitCoroutine)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
            }
            case 1 : {
                return ((InitCoroutine)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
            }
            default : {
                return ((InitCoroutine)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
            }
        }
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        switch (this.mode) {
            case 0 : {
                final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Work starts only after the resume value passes throwIfFailed.
                SupportUtils.throwIfFailed(o);
                final FirebaseAppHandle app = FirebaseAppHandle.fromContext(this.plugin.getContext());
                ((PluginLogger)this.plugin.getLogger()).logMessage(3, "load().firebaseApp = " + app);
                PluginCallResolver.prepare(this.plugin.getContext());
                // The bridge's activity can be null; then extras stay null and no bundle is
                // checked.
                final Activity activity = FirebasePlugin._access$getBridge$p$s_1955776454(this.plugin).activity;
                Object extras = null;
                Label_0321: {
                    if (activity == null) {
                        extras = null;
                    }
                    else {
                        final Intent intent = activity.getIntent();
                        if (intent == null) {
                            // A null intent leaves the labelled block with extras still null, the
                            // same outcome as a missing activity.
                            break Label_0321;
                        }
                        extras = intent.getExtras();
                    }
                }
                if (extras != null) {
                    // Only extras carrying a google.message_id count as a notification; they are
                    // tagged as a background tap and stored under that id.
                    final String string = ((Bundle)extras).getString("google.message_id");
                    if (string != null) {
                        ((Bundle)extras).putString("tap", "background");
                        ((Bundle)extras).putString("messageType", "notification");
                        ((PluginLogger)this.plugin.getLogger()).logMessage(3, "Notification message found on init: " + extras);
                        FirebasePlugin.storedBundles.put(string, (Object)extras);
                    }
                }
                break;
            }
            case 1 : {
                final CoroutineSingletons coroutine_SUSPENDED2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                SupportUtils.throwIfFailed(o);
                final ContextHolder deepLinks = this.plugin.getDeepLinks();
                final AtomicReference state = deepLinks.state;
                // A non-null state means a pair is already installed, so preferences and listener
                // are not even created.
                if (state.get() == null) {
                    // Mode 0 opens the preferences file as private to the app.
                    final SharedPreferences sharedPreferences = deepLinks.context.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0);
                    final DeepLinkPrefsListener listener = new DeepLinkPrefsListener(deepLinks);
                    final Pair pair = TuplesKt.to(sharedPreferences, listener);
                    // Only the caller that installs the pair registers the listener
                    do {
                        // A failed compareAndSet ends the loop without registering once another
                        // caller's pair is visible; it retries only while the slot still reads
                        // null.
                        if (state.compareAndSet(null, pair)) {
                            sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
                            break;
                        }
                    } while (state.get() == null);
                }
                break;
            }
            default : {
                final CoroutineSingletons coroutine_SUSPENDED3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                SupportUtils.throwIfFailed(o);
                // Other modes only hand off to processSavedToken.
                this.plugin.processSavedToken();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
