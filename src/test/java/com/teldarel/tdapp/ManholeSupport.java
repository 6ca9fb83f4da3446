package com.teldarel.tdapp;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import backend.BackendServer;

/** Helpers of the manhole tests. */
public class ManholeSupport {

    /**
     * Robolectric reads this system property to choose how spinners report a selection.
     */
    static final String REAL_SPINNER = "robolectric.useRealSpinnerSelection";

    /**
     * Clears the property first so that a later test in the same JVM does not inherit real spinner
     * selection.
     */
    static void stop(BackendServer server) {
        System.clearProperty(REAL_SPINNER);
        server.stop();
    }

    /**
     * Starts the app on a device signed up with company 01001; no notices, so no pop-up. Spinners
     * report a selection as Android does (once, on layout), not at once as well.
     */
    static MenuActivity startSignedUp(BackendServer server) {
        System.setProperty(REAL_SPINNER, "true");
        // Each test has its own external files folder, and FileProvider keeps the roots it read first.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        server.insert("device", "deviceId", TestSupport.DEVICE_ID, "companyId", "01001", "companyName", "한빛환경",
                "userName", "홍길동", "userHP", "01012345678", "authGubun", "Y", "deviceType", "14001",
                "appVersion", "1.0", "pushToken", "-", "pushTokenDT", "-");
        server.table("notice").clear();
        return TestSupport.startApp();
    }

    /** Taps "예" on the confirmation shown last. */
    static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** A view of the fragment on a tab of the screen's pager. */
    static <T extends View> T tabView(MenuActivity menu, int tab, int id) {
        ViewPager pager = menu.findViewById(R.id.pager);
        // requireView throws IllegalStateException if that tab's fragment has no view yet, so pick
        // the tab before reading its views.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).requireView().findViewById(id);
    }

    /** The row views of a list as its adapter makes them. */
    static View row(ListView list, int position) {
        // No view is passed for reuse, so each call asks the adapter for a fresh row; a change
        // made on one returned row reaches another only through the adapter's items.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Returns -1 while the list has no adapter, so a wait for 0 rows cannot pass before the list
     * has loaded.
     */
    static int count(ListView list) {
        Adapter adapter = list.getAdapter();
        return adapter == null ? -1 : adapter.getCount();
    }
}
