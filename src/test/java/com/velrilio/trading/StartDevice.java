package com.velrilio.trading;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import java.time.Duration;

/**
 * The start's device commands: `wait SECONDS` (the device's clock goes on by that much, running what
 * falls due on the main thread: a screen shown for a while, a countdown, a poll), `nfc on|off` (the
 * device's NFC) and `nfc tap` (the card held to the phone, -Dixrevan.sns.mrtdChip, touches it while a
 * screen listens for one), `referrer TEXT` (the store's install-referrer broadcast to the app carries TEXT).
 */
final class StartDevice {

    private StartDevice() {
    }

    static void run(Activity current, String[] words) {
        if (words[0].equals("wait")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(words[1]) * 1000)));
            return;
        }
        if (words[0].equals("referrer")) {
            current.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(current.getPackageName())
                    .putExtra("referrer", String.join(" ", java.util.Arrays.asList(words).subList(1, words.length))));
            return;
        }
        // The device has NFC hardware; on or off is its setting.
        org.robolectric.shadows.ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(current.getApplication().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        org.robolectric.shadows.ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(current));
        if (words[1].equals("tap")) {
            if (!nfc.isInReaderMode()) throw new IllegalStateException("no screen listens for a card");
            nfc.dispatchTagDiscovered(Tag.createMockTag(new byte[] {1, 2, 3, 4}, new int[] {3}, new Bundle[] {new Bundle()}, 0L));
        } else {
            nfc.setEnabled(words[1].equals("on"));
        }
    }
}
