/*
 * Runs the start sequence once and prints where it ended. Permissions are granted only if one was
 * requested. The intent is followed only when the next started activity is MenuActivity; otherwise
 * the intro itself is printed. print and texts walk the window's view tree and each showing dialog
 * to collect the visible text. The server is stopped in finally, even when a step throws.
 */
package com.teldarel.tdapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The start command (mvn -q test -Dtest=Launch): starts the backend stand-in, launches
 * IntroActivity under Robolectric as a user starts the app, allows the permissions it asks for,
 * follows the start to MenuActivity and prints the screen it reached.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        BackendServer server = new BackendServer(BackendServer.PORT);
        try {
            TestSupport.setDeviceId();
            Activity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
            TestSupport.settle();
            // Unlike IntroTest.start this step is conditional, so the run still prints something
            // when no permission is requested.
            if (shadowOf(activity).getLastRequestedPermission() != null) {
                TestSupport.acceptPermissions(activity);
                TestSupport.settle();
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            // For any other next activity, or none, activity stays the intro, and the output shows
            // where the start stopped, including whether it is finishing.
            if (next != null && MenuActivity.class.getName().equals(next.getComponent().getClassName())) {
                activity = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
                TestSupport.settle();
            }
            print(activity);
        } finally {
            server.stop();
        }
    }

    static void print(Activity activity) {
        System.out.println("== activity: " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("== title: " + activity.getTitle());
        System.out.println("== texts: " + texts(activity.getWindow().getDecorView()));
        // getShownDialogs can still hold dialogs that have been closed, so only those still
        // showing are printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog: " + texts(dialog.getWindow().getDecorView()));
            }
        }
    }

    /**
     * Collects text depth first, in layout order. A view that is not VISIBLE (INVISIBLE or GONE)
     * drops its whole subtree, and TextViews with empty text are skipped. Example: a visible group
     * holding a TextView "A" and a GONE group with "B" gives [A].
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
