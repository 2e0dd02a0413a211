/*
 * Keeps the last accepted click time for each view id in a concurrent map and runs the action only
 * when the gap since then exceeds the interval; views that share an id share one timer.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;

/**
 * Click listener that ignores repeated clicks on the same view within the given interval.
 */
public final class ThrottledClickListener implements View.OnClickListener {

    public ThrottledClickListener(long intervalMillis, Function0 action) {
        this.action = action;
        this.intervalMillis = (short) intervalMillis;
        this.lastClickTimes = new ConcurrentHashMap<>();
    }

    @Override
    public final void onClick(View view) {
        view.getClass();

        int viewId = view.getId();
        Integer viewIdKey = viewId;

        Long lastClickTimeBoxed = (Long) lastClickTimes.get(viewIdKey);
        long currentTime = SystemClock.uptimeMillis();

        // The gap is an absolute uptime difference and the test is <=, so with interval 500 and a
        // last click at 1000, a click at 1500 is dropped and one at 1501 runs; dropped clicks
        // leave the stored time unchanged.
        if (lastClickTimeBoxed != null && Math.abs(currentTime - lastClickTimeBoxed) <= intervalMillis) {
            return;
        }

        // The time is stored before the action runs, so a click that arrives while the action runs
        // is already throttled.
        lastClickTimes.put(viewId, currentTime);
        action.invoke();
    }

    public final Function0 action;

    public final short intervalMillis;

    public final ConcurrentHashMap lastClickTimes;
}
