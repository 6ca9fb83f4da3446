package com.teldarel.tdapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * Test helpers: the device id, the user's answer to the permission request, and waiting for the
 * app's ThreadTask threads while the main looper runs what they post.
 */
public class TestSupport {

    /**
     * Put into Settings.Secure as ANDROID_ID; seeded device rows use the same value.
     */
    public static final String DEVICE_ID = "a1b2c3d4e5f60718";

    public static void setDeviceId() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
    }

    /** Grants what the activity asked for and hands it the result, as a user's "allow" does. */
    public static void acceptPermissions(Activity activity) {
        // Under Robolectric the permission request starts the system's screen; it is taken off so
        // later peeks see the app's own next activity.
        shadowOf(activity).getNextStartedActivity(); // the system's permission screen
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // No system screen answers here, so the result goes to the activity directly.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, results);
    }

    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Starts the app as a user does (IntroActivity, permissions allowed) and returns the
     * MenuActivity it opens.
     */
    public static MenuActivity startApp() {
        setDeviceId();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // If the permissions are already granted, the intro goes straight to its next activity, so
        // either outcome ends the wait.
        waitUntil(() -> shadowOf(intro).getLastRequestedPermission() != null
                || shadowOf(intro).peekNextStartedActivity() != null);
        if (shadowOf(intro).getLastRequestedPermission() != null) acceptPermissions(intro);
        waitUntil(() -> shadowOf(intro).peekNextStartedActivity() != null);
        Intent next = shadowOf(intro).getNextStartedActivity();
        return Robolectric.buildActivity(MenuActivity.class, next).setup().get();
    }

    /** Picks a drawer item as a tap on it does. */
    public static void openDrawerItem(MenuActivity menu, int itemId) {
        NavigationView nav = menu.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the AlertCustomDialog shown last, or null. */
    public static String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        TextView text = dialog.findViewById(R.id.txtMessage);
        return text == null ? null : text.getText().toString();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        // The app's ThreadTask threads run off the main looper, so idling alone cannot wait for
        // them; 10000 ms is the deadline.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idled before the check, so results the threads posted are applied before the
            // condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the tasks in flight finish and runs what they post. */
    public static void settle() {
        // Ten rounds of 30 ms give about 300 ms; with no condition, slower tasks may still run
        // afterwards.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs what was posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
