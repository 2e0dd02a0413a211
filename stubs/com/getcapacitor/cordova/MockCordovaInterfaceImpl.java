// Stand-in for Capacitor's MockCordovaInterfaceImpl: the Cordova host interface over the bridge's
// activity; it is also the app's PluginHost (the same role under the app's name).
package com.getcapacitor.cordova;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.cordova.CordovaInterfaceImpl;

import unnamed.PluginHost;

public class MockCordovaInterfaceImpl extends CordovaInterfaceImpl implements PluginHost {
    public MockCordovaInterfaceImpl(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public AppCompatActivity getActivity() {
        return (AppCompatActivity) activity;
    }
}
