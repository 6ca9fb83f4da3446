package com.teldarel.tdapp;

import static com.teldarel.tdapp.TestSupport.waitUntil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.BackendServer;

/** Helpers of the smoke tests: a signed-up device, seed rows, dialogs, list rows and photos. */
public class SmokeSupport {

    /**
     * Also the divCode of the seeded business b1, so this company's business list holds it.
     */
    public static final String COMPANY = "01001";

    /** Starts the app on a device signed up with company 01001. */
    public static MenuActivity startSignedUp(BackendServer server) {
        // Each test has its own external files folder, and FileProvider keeps the roots it read first.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Inserted before the app starts, so the intro finds this device id already signed up; the
        // id must equal the ANDROID_ID that startApp sets.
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
        // Counts laid-out children, not adapter items, because getChildAt only reaches rows on
        // screen, counted from the first visible one.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > position);
        return list.getChildAt(position);
    }

    /** Taps a list's row as a user does. */
    public static void tapRow(ListView list, int position) {
        waitUntil(() -> list.getAdapter() != null && list.getCount() > position);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Seeds business b1 "가산 사업" of company 01001 with region r1 "1분구". */
    public static void seedRegion(BackendServer server) {
        server.insert("smokeBP", "id", "b1", "divCode", COMPANY, "bmName", "가산 사업", "bmDesc", "");
        server.insert("smokeRegion", "id", "r1", "bpId", "b1", "regionName", "1분구", "regionDesc", "");
    }

    /** Seeds a record in region r1. */
    public static void seedRecord(BackendServer server, String id, String idNo) {
        server.insert("smokeMst", "id", id, "idNo", idNo, "checkLength", "120", "workDT", "20260310",
                "manholeNo", "MH-" + idNo, "manholeAddr", "가산동 1", "regionId", "r1", "photoPath", "/files/smoke/" + id + "/");
    }

    /** Answers the activity that the app started for a result, as the camera, gallery or crop app does. */
    public static void answer(Activity activity, Intent data) {
        // The app may start the activity from a posted callback, so this waits; peek leaves it
        // queued for the get below.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        // Runs what the app posted from its onActivityResult.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps an image, picks a photo in the gallery and crops it, as a user does: the crop app
     * writes a JPEG into the app's crop file whose name ends so.
     */
    public static void pickPhoto(Activity activity, View image, String cropFileEnd) throws IOException {
        image.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.grally).performClick();
        answer(activity, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        File folder = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The app makes the crop file before it starts the crop app; if no name ends so, crop is
        // empty and crop[0] throws.
        File[] crop = folder.listFiles((dir, name) -> name.endsWith(cropFileEnd));
        // RGB because JPEG carries no alpha.
        BufferedImage jpeg = new BufferedImage(600, 430, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(jpeg, "jpg", crop[0]);
        // The crop result carries no data: the app reads the file it named.
        answer(activity, null);
    }
}
