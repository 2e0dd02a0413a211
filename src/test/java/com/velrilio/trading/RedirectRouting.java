/*
 * Test helper that plays the system's part in delivering a browser redirect to one of the app's
 * own activities and passing that activity's follow-up intent back to a screen that already runs.
 * receive() builds the target activity with the redirect intent and then drains every intent the
 * target started. Each intent that carries FLAG_ACTIVITY_CLEAR_TOP and names the class of a
 * running screen is delivered to that screen through onNewIntent. The receiver is then torn down.
 */
package com.velrilio.trading;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import java.util.Deque;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The start's part, as the system's, in handing intents to screens that already run: a browser's
 * redirect that goes to one of the app's activities other than MainActivity (the sign-in
 * library's redirect receiver), and the result of a finished screen.
 */
final class RedirectRouting {

    private RedirectRouting() {
    }

    /**
     * The redirect goes to its target activity; an activity that this starts with
     * FLAG_ACTIVITY_CLEAR_TOP and that is already a screen gets the intent as a new intent. False
     * when the target is not one of the app's activities.
     */
    static boolean receive(Deque<Activity> screens, Intent view, ResolveInfo target) throws Exception {
        // The target's package is compared with the package of the screen at the head of the
        // deque, so the deque must not be empty.
        if (!target.activityInfo.packageName.equals(screens.peek().getPackageName())) {
            return false;
        }
        // Naming the target class explicitly makes the built activity receive exactly this intent.
        view.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        ActivityController<? extends Activity> receiver =
            Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), view).setup();
        Intent started;
        // Intents that lack CLEAR_TOP or that match no running screen are dropped; a match goes
        // only to the first screen of that class in deque order.
        while ((started = shadowOf(receiver.get()).getNextStartedActivity()) != null) {
            for (Activity screen : screens) {
                if ((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && started.getComponent() != null
                        && screen.getClass().getName().equals(started.getComponent().getClassName())) {
                    ReflectionHelpers.callInstanceMethod(Activity.class, screen, "onNewIntent", ClassParameter.from(Intent.class, started));
                    shadowOf(receiver.get()).getNextStartedActivityForResult(); // no new screen, no result to wait for
                    break;
                }
            }
        }
        // The receiver is paused, stopped and destroyed, so it does not stay among the running
        // activities.
        receiver.pause().stop().destroy();
        return true;
    }
}
