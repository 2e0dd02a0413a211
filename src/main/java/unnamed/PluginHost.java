package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

public interface PluginHost {
    AppContext getActivity();

    Context getContext();

    ExecutorService getThreadPool();

    Object onMessage(String type, Object data);

    void startActivityForResult(HostCall call, Intent intent, int requestCode);
}
