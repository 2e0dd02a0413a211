// Stand-in for Capacitor's BridgeActivity: builds the Bridge from the registered plugins and passes lifecycle events to it.
package com.getcapacitor;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.List;

public class BridgeActivity extends AppCompatActivity {

    protected Bridge bridge;
    protected CapConfig config;
    protected List<Class<? extends Plugin>> initialPlugins = new ArrayList<>();
    protected final Bridge.Builder bridgeBuilder = new Bridge.Builder(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is dropped and no content view is set, unlike Capacitor, which hands
        // the state to the bridge builder and shows the bridge layout.
        bridgeBuilder.addPlugins(initialPlugins).setConfig(config);
        this.load();
    }

    protected void load() {
        bridge = bridgeBuilder.create();
        this.onNewIntent(getIntent());
    }

    public void registerPlugin(Class<? extends Plugin> plugin) {
        bridgeBuilder.addPlugin(plugin);
    }

    public void registerPlugins(List<Class<? extends Plugin>> plugins) {
        bridgeBuilder.addPlugins(plugins);
    }

    public Bridge getBridge() {
        return this.bridge;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (this.bridge != null) {
            this.bridge.onRestart();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.bridge != null) {
            this.bridge.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.bridge != null) {
            this.bridge.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.bridge != null) {
            this.bridge.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.bridge != null) {
            this.bridge.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.bridge != null) {
            this.bridge.onDestroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (this.bridge == null || intent == null) {
            return;
        }
        this.bridge.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.bridge != null) {
            this.bridge.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.bridge != null) {
            this.bridge.onConfigurationChanged(newConfig);
        }
    }
}
