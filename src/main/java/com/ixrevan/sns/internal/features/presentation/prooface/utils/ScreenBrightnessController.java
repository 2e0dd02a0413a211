/*
 * Watches the ambient light sensor and raises the screen to full manual brightness in the dark,
 * then restores the earlier setting. initSensor must run before start, because start and stop do
 * nothing while sensorManager is null. Each sensor reading updates illumination and calls
 * saveAndDim. That call saves the current system mode and value once, then applies mode 0 and
 * value 255. stop unregisters the listener and puts back the saved values, but only when isAllowed
 * still returns true.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.utils;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;

public final class ScreenBrightnessController implements SensorEventListener {

    public final Activity activity;
    /**
     * Checked before every change to the system settings; both saving and restoring are skipped
     * when it returns false.
     */
    public final Function0 isAllowed;
    /**
     * Holds the settings from before the switch. While it is non-null, further dark readings
     * change nothing.
     */
    public ScreenBrightness savedBrightness;
    public SensorManager sensorManager;
    public Sensor lightSensor;
    /**
     * Starts at Float.MAX_VALUE, so no change happens until the sensor sends a real reading below
     * 10.
     */
    public float illumination;

    public ScreenBrightnessController(FragmentActivity activity, Function0 isAllowed) {
        this.activity = activity;
        this.isAllowed = isAllowed;
        illumination = Float.MAX_VALUE;
    }

    /**
     * Writes both system settings, which needs the write-settings permission, and also sets this
     * window's brightness. Value 255 becomes 1.0f and 128 about 0.502f.
     */
    public final void applyBrightness(ScreenBrightness brightness) {
        ProofaceLog.log("ScreenBrightnessController: changeScreenBrightness: illumination: " + illumination);

        Settings.System.putInt(activity.getContentResolver(), "screen_brightness_mode", brightness.mode);
        Settings.System.putInt(activity.getContentResolver(), "screen_brightness", brightness.value);

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness.value / 255.0f;

        activity.getWindow().setAttributes(lp);
    }

    public final void initSensor() {
        SensorManager systemService = (SensorManager) this.activity.getSystemService("sensor");
        this.sensorManager = systemService;
        // Sensor type 5 is the light sensor. lightSensor is null when no sensor manager is
        // available.
        this.lightSensor = systemService != null ? systemService.getDefaultSensor(5) : null;
    }

    public final void start() {
        SensorManager sensorManager = this.sensorManager;
        if (sensorManager != null) {
            // Rate 3 is SENSOR_DELAY_NORMAL.
            sensorManager.registerListener(this, this.lightSensor, 3);
        }
    }

    public final void stop() {
        SensorManager sensorManager = this.sensorManager;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }

        ScreenBrightness savedBrightness = this.savedBrightness;
        if (savedBrightness != null && (Boolean) this.isAllowed.invoke()) {
            applyBrightness(savedBrightness);
            // The saved values are cleared only after they are applied, so a stop made while not
            // allowed keeps them for a later stop.
            this.savedBrightness = null;
        }
    }

    // In low light, remembers the current system brightness and switches to full manual brightness.
    public final void saveAndDim() {
        if (this.savedBrightness == null && this.illumination < 10.0f && ((Boolean) this.isAllowed.invoke()).booleanValue()) {
            int mode = Settings.System.getInt(this.activity.getContentResolver(), "screen_brightness_mode", -1);
            int value = Settings.System.getInt(this.activity.getContentResolver(), "screen_brightness", -1);
            // When either setting is missing, nothing is saved, so stop has nothing to restore,
            // yet full brightness is still applied.
            if (mode == -1 || value == -1) {
                this.savedBrightness = null;
            } else {
                this.savedBrightness = new ScreenBrightness(mode, value);
            }
            applyBrightness(new ScreenBrightness(0, 255));
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
        StringBuilder sb = new StringBuilder("ScreenBrightnessController: onAccuracyChanged: sensor: ");
        sb.append(sensor);
        sb.append(", accuracy: ");
        sb.append(i);
        ProofaceLog.log(sb.toString());
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // For the light sensor, values[0] is the ambient light level in lux.
        this.illumination = event.values[0];
        saveAndDim();
    }

}
