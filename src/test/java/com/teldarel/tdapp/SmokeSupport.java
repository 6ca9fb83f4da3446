package com.teldarel.tdapp;

import static com.teldarel.tdapp.TestSupport.waitUntil;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

/** Helpers of the smoke tests: a signed-up device, the answer to a confirm dialog, list rows. */
public class SmokeSupport {

    public static final String COMPANY = "01001";

    /** Starts the app on a device signed up with company 01001. */
    public static MenuActivity startSignedUp(BackendServer server) {
        server.insert("device", "deviceId", TestSupport.DEVICE_ID, "companyId", COMPANY, "companyName", "한빛환경",
                "userName", "홍길동", "userHP", "01012345678", "authGubun", "Y", "deviceType", "14001",
                "appVersion", "1.0", "pushToken", "-", "pushTokenDT", "-");
        return TestSupport.startApp();
    }

    /** Answers "yes" to the AlertDialog shown last. */
    public static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The view of a list's row, once the list shows that many rows. */
    public static View row(ListView list, int position) {
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > position);
        return list.getChildAt(position);
    }

    /** Taps a list's row as a user does. */
    public static void tapRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
    }
}
