package com.telnoto.cordova.plugins.referrer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The store's install-referrer broadcast: its referrer is what Referrer answers. */
public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Referrer.data = intent.getStringExtra("referrer");
    }
}
