// Stand-in for org.apache.cordova.CordovaInterface (Cordova): what a plugin may ask of its host activity.
package org.apache.cordova;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

public interface CordovaInterface {
    Activity getActivity();

    Context getContext();

    ExecutorService getThreadPool();

    Object onMessage(String id, Object data);

    void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode);

    void setActivityResultCallback(CordovaPlugin plugin);
}
