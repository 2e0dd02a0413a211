package com.velrilio.trading;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.getcapacitor.JSObject;

import org.robolectric.shadows.ShadowDialog;

import java.io.PrintStream;

/**
 * The start's `dialog` command, for a dialog over the front screen (a bottom sheet...): `dialog`
 * lists its views (id, class, text), `dialog click ID` clicks one; waits up to ten seconds for one
 * to show.
 */
final class StartDialogs {
    private StartDialogs() {
    }

    static void run(String[] words, PrintStream out) throws InterruptedException {
        Dialog dialog = null;
        for (long end = System.currentTimeMillis() + 10000; dialog == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            dialog = latest != null && latest.isShowing() ? latest : null;
        }
        if (dialog == null) {
            throw new IllegalStateException("no dialog showing");
        }
        View root = dialog.getWindow().getDecorView();
        if (words.length > 2 && words[1].equals("click")) {
            View target = find(root, words[2]);
            if (target == null) {
                throw new IllegalArgumentException("no view " + words[2]);
            }
            target.performClick();
            return;
        }
        list(root, out);
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return String.valueOf(view.getId());
        }
    }

    private static View find(View view, String id) {
        if (view.isShown() && id.equals(idName(view))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void list(View view, PrintStream out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        JSObject line = new JSObject().put("id", idName(view)).put("class", view.getClass().getName());
        if (view instanceof TextView) {
            line.put("text", ((TextView) view).getText().toString());
        }
        out.println(line);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            list(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
