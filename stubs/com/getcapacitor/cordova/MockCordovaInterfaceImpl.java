// Stand-in for Capacitor's MockCordovaInterfaceImpl: the Cordova host interface over the bridge's activity.
package com.getcapacitor.cordova;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.cordova.CordovaInterfaceImpl;

public class MockCordovaInterfaceImpl extends CordovaInterfaceImpl {
    public MockCordovaInterfaceImpl(AppCompatActivity activity) {
        super(activity);
    }
}
