package com.velrilio.trading;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.getcapacitor.JSObject;
import com.getcapacitor.PluginHandle;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.PluginMethodHandle;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.Deque;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * One session of the app for the start command. Each input line is a plugin call,
 * {"plugin":"Browser","method":"open","options":{"url":"https://example.org"}}, or a screen
 * command: views | click ID | type ID TEXT | back. Prints one JSON line per answer.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSession {

    private final PrintStream out = System.out;
    private final Deque<Activity> screens = new ArrayDeque<>();
    private Host host;

    @Test
    public void run() throws Exception {
        host = new Host();
        screens.push(host.activity);
        String input = System.getProperty("start.input");
        try (BufferedReader reader = new BufferedReader(
            input == null ? new InputStreamReader(System.in) : new FileReader(input))) {
            String line;
            while ((line = reader.readLine()) != null && !screens.isEmpty()) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                try {
                    if (line.startsWith("{")) {
                        call(new JSONObject(line));
                    } else {
                        screen(line.split(" ", 3));
                    }
                } catch (Exception e) {
                    out.println(new JSObject().put("input", line).put("failed", String.valueOf(e)));
                }
                followStartedActivities();
            }
        }
        out.flush();
    }

    private void call(JSONObject line) throws Exception {
        String plugin = line.getString("plugin");
        String method = line.getString("method");
        PluginHandle handle = host.activity.getBridge().getPlugin(plugin);
        PluginMethodHandle methodHandle = handle == null ? null : handle.getMethod(method);
        boolean answers = methodHandle == null || !PluginMethod.RETURN_NONE.equals(methodHandle.getReturnType());
        String callbackId = host.send(plugin, method, line.optJSONObject("options"));
        for (JSObject response : host.await(answers ? callbackId : null, answers ? 10000 : 300)) {
            out.println(response);
        }
    }

    private void screen(String[] words) {
        Activity current = screens.peek();
        switch (words[0]) {
            case "views":
                listViews(current.getWindow().getDecorView());
                break;
            case "click":
                find(current, words[1]).performClick();
                break;
            case "type":
                ((TextView) find(current, words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "back":
                current.onBackPressed();
                break;
            default:
                throw new IllegalArgumentException("unknown command " + words[0]);
        }
        for (JSObject response : host.await(null, 300)) {
            out.println(response);
        }
    }

    private void listViews(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        JSObject line = new JSObject().put("id", idName(view)).put("class", view.getClass().getName());
        if (view.getTag() instanceof String) {
            line.put("tag", view.getTag());
        }
        if (view instanceof TextView) {
            line.put("text", ((TextView) view).getText().toString());
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                listViews(group.getChildAt(i));
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return String.valueOf(view.getId());
        }
    }

    private static View find(Activity activity, String id) {
        View found = find(activity.getWindow().getDecorView(), id);
        if (found == null) {
            throw new IllegalArgumentException("no view " + id);
        }
        return found;
    }

    private static View find(View view, String id) {
        // A view the code builds at run time answers to its string tag.
        if (id.equals(idName(view)) || id.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Opens the app's own activities that were started, prints the others (a browser...), and
     * drops finished screens, handing their result to the screen below.
     */
    private void followStartedActivities() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        for (Activity activity : screens.toArray(new Activity[0])) {
            Intent started;
            while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
                String className = started.getComponent() == null ? null : started.getComponent().getClassName();
                if (className != null && started.getComponent().getPackageName().equals(activity.getPackageName())) {
                    Activity next = Robolectric.buildActivity(Class.forName(className).asSubclass(Activity.class), started).setup().get();
                    screens.push(next);
                    out.println(new JSObject().put("screen", className));
                } else {
                    out.println(new JSObject().put("startedActivity", new JSObject()
                        .put("action", started.getAction()).put("data", started.getDataString())));
                }
            }
        }
        while (!screens.isEmpty() && screens.peek().isFinishing()) {
            Activity done = screens.pop();
            Activity below = screens.peek();
            out.println(new JSObject().put("screen", below == null ? JSONObject.NULL : below.getClass().getName()));
            if (below != null) {
                Intent request = shadowOf(below).peekNextStartedActivityForResult() == null ? null : shadowOf(below).getNextStartedActivityForResult().intent;
                if (request != null) {
                    shadowOf(below).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
            }
        }
    }
}
