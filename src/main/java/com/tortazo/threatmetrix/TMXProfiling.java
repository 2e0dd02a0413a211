package com.tortazo.threatmetrix;

import app.device.ProfilingEngine;

// The SDK's entry point: set it up once with init, then profile sessions and manage strong-auth
// user contexts. Every result arrives through the notifier given, on an SDK thread.
public final class TMXProfiling {
    private static final TMXProfiling INSTANCE = new TMXProfiling();
    private final ProfilingEngine engine = new ProfilingEngine();

    private TMXProfiling() {
    }

    public static TMXProfiling getInstance() {
        return INSTANCE;
    }

    public void init(TMXConfig config) {
        engine.init(config);
    }

    public TMXProfilingHandle profile(TMXEndNotifier notifier) {
        return profile(new TMXProfilingOptions(), notifier);
    }

    public TMXProfilingHandle profile(TMXProfilingOptions options, TMXEndNotifier notifier) {
        return engine.profile(options, notifier);
    }

    // The keyboard-target and page support a Cordova app's web layer uses.
    public HybridAppWithNTFSupport getCordovaSupport() {
        return engine.getCordovaSupport();
    }

    public void scanPackages(TMXScanEndNotifier notifier) {
        engine.scanPackages(notifier);
    }

    public void registerUser(String userContext, String prompt, String title, TMXStrongAuth.StrongAuthCallback callback,
            TMXEndNotifier notifier) {
        engine.registerUser(userContext, prompt, title, callback, notifier);
    }

    public void deregisterUser(String userContext, TMXEndNotifier notifier) {
        engine.deregisterUser(userContext, notifier);
    }

    public void getUserContextRegisteredStatus(String userContext, TMXEndNotifier notifier) {
        engine.checkRegistration(userContext, notifier);
    }

    public void processStrongAuthMessage(TMXStrongAuth.StrongAuthConfiguration configuration,
            TMXStrongAuth.StrongAuthCallback callback, TMXEndNotifier notifier) {
        engine.processStrongAuthMessage(configuration, callback, notifier);
    }
}
