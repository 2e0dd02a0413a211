/*
 * Initializes the Zendesk SDK once a validated network is present and retries after network-type
 * failures while a connectivity callback stays registered. A single-permit semaphore lets only one
 * initialize run at a time. tryInit takes the permit and a failure releases it, but a success
 * keeps it, so later network changes can't start a second init. Both the constructor and the
 * network callback call tryInit; success or final failure unregisters the callback and reports to
 * ZendeskInitCallback.
 */
package com.velrilio.zendesk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLException;

import org.apache.cordova.CordovaInterface;

import retrofit2.HttpException;

import zendesk.android.Zendesk;
import zendesk.android.internal.ZendeskError;
import zendesk.messaging.android.DefaultMessagingFactory;

public class ZendeskInitializer {

    private final Semaphore semaphore = new Semaphore(1);
    /**
     * Remaining retries. isCanRetry decrements on every check, so a starting value of 2 allows two
     * retries after the first failed attempt, and 0 or less allows none.
     */
    private final AtomicInteger retries = new AtomicInteger(1);
    /**
     * Set only after requestNetwork succeeds; while it is false, every network error is final.
     */
    private final AtomicBoolean monitoring = new AtomicBoolean();
    private final ZendeskInitCallback initCallback;
    private final ConnectivityManager connectivity;
    private final Context context;
    private final Executor executor;
    private final String channelKey;

    /**
     * A network that becomes validated triggers an init attempt, which the semaphore ignores if
     * one is running or has already succeeded.
     */
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {

        @Override
        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities capabilities) {
            super.onCapabilitiesChanged(network, capabilities);
            if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                tryInit();
            }
        }

    };

    ZendeskInitializer(CordovaInterface cordova, ZendeskInitCallback zendeskCallback, String channelKey, int initRetries) {
        initCallback = zendeskCallback;
        connectivity = cordova.getContext().getSystemService(ConnectivityManager.class);
        context = cordova.getContext();
        executor = cordova.getThreadPool();
        this.channelKey = channelKey;
        retries.set(initRetries);

        // Starts at once when a validated network is active; otherwise the callback registered
        // next waits for one.
        if (isConnectionAvailable()) {
            tryInit();
        }
        startMonitor();
    }

    /**
     * Makes the next network failure final by zeroing retries and unregistering the callback; an
     * init that is already running still reports its result.
     */
    void onReset() {
        stopMonitor();
        retries.set(0);
    }

    interface ZendeskInitCallback {

        void onZendeskInitSuccess(final Zendesk zendesk);

        void onZendeskInitFailure(final Throwable e);

    }

    private boolean isCanRetry() {
        // Decrements even when monitoring is false.
        return retries.getAndDecrement() > 0 && monitoring.get();
    }

    private void success(final Zendesk zendesk) {
        stopMonitor();
        initCallback.onZendeskInitSuccess(zendesk);
    }

    public void failure(final Throwable error) {
        stopMonitor();
        initCallback.onZendeskInitFailure(error);
    }

    private void tryInit() {
        // Returns without doing anything while the permit is held; Zendesk.initialize runs on the
        // Cordova thread pool.
        if (semaphore.tryAcquire()) {
            executor.execute(() -> Zendesk.initialize(context.getApplicationContext(),
                channelKey,
                zendesk -> {
                    Log.d("ZendeskPlugin", "Initialization success zendesk = " + zendesk);
                    success(zendesk);
                },
                error -> {
                    // init failed
                    semaphore.release();
                    // The permit is released before this decision, so the retry below or a later
                    // network callback can take it again.
                    if (isNetworkError(error)) {
                        if (isCanRetry()) {
                            // Without a validated connection at this moment, no retry starts here;
                            // the network callback calls tryInit when one appears.
                            if (isConnectionAvailable()) {
                                tryInit();
                            }
                        } else {
                            failure(error);
                        }
                    } else {
                        failure(error);
                    }
                },
                new DefaultMessagingFactory()
            ));
        }
    }

    void startMonitor() {
        // Asks for a network with internet access on cellular, Wi-Fi or Ethernet; a network with
        // any one of those transports matches.
        final NetworkRequest request = new NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
            .build();
        try {
            // If registration throws, monitoring stays false, which turns off retries.
            connectivity.requestNetwork(request, networkCallback);
            monitoring.set(true);
        } catch (Exception e) {
            // ignored
        }
    }

    public void stopMonitor() {
        try {
            // Unregistering a callback that is not registered throws, so repeated calls, such as
            // success after onReset, are swallowed here.
            connectivity.unregisterNetworkCallback(networkCallback);
        } catch (Exception e) {
            // ignored
        }
    }

    private boolean isConnectionAvailable() {
        // With no active network the capabilities are null, which counts as unavailable.
        final NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    static boolean isNetworkError(final Throwable e) {
        if (e instanceof ZendeskError.FailedToInitialize) {
            final Throwable cause = e.getCause();
            if (cause != null) {
                // SSLException is a subclass of IOException, so it is excluded first and TLS
                // failures are final.
                if (cause instanceof SSLException) {
                    return false;
                }
                // Only a FailedToInitialize whose cause is an IOException or a Retrofit
                // HttpException counts as a network error; every other error fails at once.
                return cause instanceof IOException || cause instanceof HttpException;
            }
        }
        return false;
    }

}
