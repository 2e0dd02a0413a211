/*
 * Turns the session's device commands into changes on Robolectric's shadows of Android services
 * and into broadcasts to the app. StartSession routes wait, nfc and referrer to run and the device
 * events to event, always passing the activity on top of its screen stack. It also calls settle
 * while fragments resume. Only event needs the Host: a theme change must reach MainActivity
 * through the host's controller. Nothing here keeps state between calls; every change lands in
 * Robolectric's shadows, which the app reads back.
 */
package com.velrilio.trading;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start's device commands: `wait SECONDS` (the device's clock goes on by that much, running what
 * falls due on the main thread: a screen shown for a while, a countdown, a poll; the wall clock that the
 * classes StartSession instruments read goes on with it: a code screen's resend countdown, a video's length), `nfc on|off` (the
 * device's NFC) and `nfc tap` (the card held to the phone, -Dixrevan.sns.mrtdChip, touches it while a
 * screen listens for one), `referrer TEXT` (the store's install-referrer broadcast to the app carries TEXT).
 * The device's events that the app listens for: `screenshot` (the user captures
 * the screen), `battery LEVEL`, `powersave on|off`, `restricted on|off` (the app's background work restricted in the settings), `thermal none|light|moderate|severe|critical|emergency|shutdown`,
 * `dark on|off` (the system's dark theme) and `installmodule NAME` (the store installs the app's split module NAME).
 */
final class StartDevice {

    private StartDevice() {
    }

    static void run(Activity current, String[] words) {
        if (words[0].equals("wait")) {
            // Seconds may be fractional: 1.5 becomes 1500 ms, and the cast truncates, so 0.0015
            // becomes 1 ms. idleFor runs, in time order, every main-looper task that falls due
            // within that span.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(words[1]) * 1000)));
            return;
        }
        if (words[0].equals("referrer")) {
            // The text is rebuilt from the words after the first, joined by single spaces, so it
            // keeps the spaces it had after the split in StartSession. setPackage limits delivery
            // to the app's own receivers.
            current.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(current.getPackageName())
                    .putExtra("referrer", String.join(" ", java.util.Arrays.asList(words).subList(1, words.length))));
            return;
        }
        // The device has NFC hardware; on or off is its setting.
        org.robolectric.shadows.ShadowNfcAdapter.setNfcHardwareExists(true);
        // Both the shadow's hardware flag and the package manager's NFC feature are set before
        // every nfc command, so the app's feature check and the default adapter agree that NFC
        // exists.
        shadowOf(current.getApplication().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        org.robolectric.shadows.ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(current));
        if (words[1].equals("tap")) {
            // A tap reaches only a screen that turned on reader mode. With none, the exception
            // fails the line, and StartSession prints it as a failed input.
            if (!nfc.isInReaderMode()) throw new IllegalStateException("no screen listens for a card");
            // The mock tag's id, technology list and extras are fixed, so every tap presents the
            // same tag.
            nfc.dispatchTagDiscovered(Tag.createMockTag(new byte[] {1, 2, 3, 4}, new int[] {3}, new Bundle[] {new Bundle()}, 0L));
        } else {
            // Any word other than tap or on turns NFC off.
            nfc.setEnabled(words[1].equals("on"));
        }
    }

    /** The device's background threads, idle, run what was just given them: waits (up to 1 s) until the coroutine workers rest. */
    static void settle() {
        // Sleeps in 5 ms steps for at most one second. It stops as soon as no thread whose name
        // starts with DefaultDispatcher-worker is RUNNABLE, so a blocked or waiting worker counts
        // as resting. The first check comes only after one sleep.
        long end = System.currentTimeMillis() + 1000;
        do {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end && Thread.getAllStackTraces().keySet().stream()
            .anyMatch(thread -> thread.getName().startsWith("DefaultDispatcher-worker") && thread.getState() == Thread.State.RUNNABLE));
    }

    static void event(Host host, Activity current, String[] words) throws Exception {
        android.app.Application app = current.getApplication();
        switch (words[0]) {
            case "screenshot": { // the system tells the front screen's capture observer
                // The handler is read by reflection from the activity's private field. It is null
                // when no capture callback was registered, and then the screenshot is ignored.
                Object handler = ReflectionHelpers.getField(current, "mScreenCaptureCallbackHandler");
                if (handler != null) ((android.app.IScreenCaptureObserver) ReflectionHelpers.getField(handler, "mObserver")).onScreenCaptured();
                break;
            }
            case "battery": // the charge changes: its level, and the sticky battery broadcast
                // The level is set twice: as the BatteryManager capacity property, for code that
                // asks for it, and as a sticky ACTION_BATTERY_CHANGED with scale 100, so a
                // receiver registered later still gets the last level. battery 40 gives level 40
                // of 100.
                shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, Integer.parseInt(words[1]));
                app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_LEVEL, Integer.parseInt(words[1])).putExtra(BatteryManager.EXTRA_SCALE, 100));
                break;
            case "powersave":
                // The mode is set before the broadcast, so a receiver that asks PowerManager on
                // ACTION_POWER_SAVE_MODE_CHANGED reads the new value.
                shadowOf(app.getSystemService(PowerManager.class)).setIsPowerSaveMode(words[1].equals("on"));
                app.sendBroadcast(new Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED));
                break;
            case "restricted": // the user restricts the app's background work in the system's settings, or lifts it
                // No broadcast follows: the app sees the change only when it next asks
                // ActivityManager.
                shadowOf(app.getSystemService(android.app.ActivityManager.class)).setBackgroundRestricted(words[1].equals("on"));
                break;
            case "thermal": // the thermal status listeners hear the new status
                // The word's index in this list is the status number given to PowerManager: none
                // gives 0, moderate 2, shutdown 6.
                int status = List.of("none", "light", "moderate", "severe", "critical", "emergency", "shutdown").indexOf(words[1]);
                shadowOf(app.getSystemService(PowerManager.class)).setCurrentThermalStatus(status);
                break;
            case "dark": { // the application and its callbacks hear the new configuration, then MainActivity
                // The qualifiers change first, so the copied configuration already carries the
                // night mode. The copy goes to the application, then to the host's controller,
                // which hands it to MainActivity.
                RuntimeEnvironment.setQualifiers(words[1].equals("on") ? "+night" : "+notnight");
                Configuration config = new Configuration(app.getResources().getConfiguration());
                app.onConfigurationChanged(config);
                host.controller.configurationChange(config);
                break;
            }
            default: { // installmodule: the app's package gets the split NAME
                // Only installmodule reaches this branch from StartSession's switch.
                ApplicationInfo info = app.getApplicationInfo();
                // NAME is appended to the existing split names, and null counts as none:
                // installmodule b after a gives [a, b]. Repeating a name adds it a second time.
                info.splitNames = Stream.concat(Stream.ofNullable(info.splitNames).flatMap(Arrays::stream), Stream.of(words[1])).toArray(String[]::new);
            }
        }
    }
}
