package com.tortazo.threatmetrix;

import android.app.Activity;
import android.location.Location;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TMXProfilingOptions {
    private String sessionID;
    private List<String> customAttributes;
    private Location location;
    private Activity landaLioActivity;
    private boolean landaLioEnabled = true;
    private long landaLioDurationMs;

    public TMXProfilingOptions setSessionID(String sessionID) {
        this.sessionID = sessionID;
        return this;
    }

    public TMXProfilingOptions setCustomAttributes(List<String> customAttributes) {
        this.customAttributes = customAttributes;
        return this;
    }

    public TMXProfilingOptions setLocation(Location location) {
        this.location = location;
        return this;
    }

    public TMXProfilingOptions setTMXLandaLioRunningActivity(Activity activity) {
        this.landaLioActivity = activity;
        return this;
    }

    public TMXProfilingOptions disableLandaLio() {
        this.landaLioEnabled = false;
        return this;
    }

    public TMXProfilingOptions setLandaLioDuration(int duration, TimeUnit unit) {
        this.landaLioDurationMs = unit.toMillis(duration);
        return this;
    }

    public String getSessionID() {
        return sessionID;
    }

    public List<String> getCustomAttributes() {
        return customAttributes;
    }

    public Location getLocation() {
        return location;
    }
}
