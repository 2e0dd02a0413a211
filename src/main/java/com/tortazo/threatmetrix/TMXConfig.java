package com.tortazo.threatmetrix;

import android.content.Context;

import java.util.concurrent.TimeUnit;

// What the SDK is set up with: the organisation, the profiling server, the app context.
public class TMXConfig {
    private String orgId;
    private String fpServer;
    private Context context;
    private long profileTimeoutMs = TimeUnit.SECONDS.toMillis(30);
    private boolean registerForLocationServices;
    private TMXProfilingConnectionsInterface connections;

    public TMXConfig setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public TMXConfig setFPServer(String fpServer) {
        this.fpServer = fpServer;
        return this;
    }

    public TMXConfig setContext(Context context) {
        this.context = context;
        return this;
    }

    public TMXConfig setProfileTimeout(int timeout, TimeUnit unit) {
        this.profileTimeoutMs = unit.toMillis(timeout);
        return this;
    }

    public TMXConfig setRegisterForLocationServices(boolean register) {
        this.registerForLocationServices = register;
        return this;
    }

    public TMXConfig setProfilingConnections(TMXProfilingConnectionsInterface connections) {
        this.connections = connections;
        return this;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getFPServer() {
        return fpServer;
    }

    public Context getContext() {
        return context;
    }

    public long getProfileTimeoutMs() {
        return profileTimeoutMs;
    }

    public boolean isRegisterForLocationServices() {
        return registerForLocationServices;
    }

    public TMXProfilingConnectionsInterface getProfilingConnections() {
        return connections;
    }
}
