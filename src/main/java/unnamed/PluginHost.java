/*
 * Surface that Cordova plugins use to reach their host: the activity, context and shared thread
 * pool, typed message routing, and starting activities for a result on a plugin's behalf.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

public interface PluginHost extends CordovaInterface {
    AppCompatActivity getActivity();

    Context getContext();

    ExecutorService getThreadPool();

    Object onMessage(String type, Object data);

    void startActivityForResult(CordovaPlugin call, Intent intent, int requestCode);
}
