/*
 * Drives the smoke survey screen end to end under Robolectric against a local BackendServer, which
 * is seeded with business b1 and region r1 of company 01001 before each test and stopped after it.
 * Each test signs up a device and calls openWork, which waits for the business and region spinners
 * to fill and picks the seeded entry in each. The test then types a new record or loads a seeded
 * one through searchIdNo. From there it acts as a user would (typing, switching tabs, tapping
 * rows, answering dialogs, returning camera, gallery and crop results) and checks both the screen
 * and the rows and files the server holds. waitUntil and settle pump the main looper so results
 * that background work posts back are applied before the next step.
 */
package com.teldarel.tdapp;

import static com.teldarel.tdapp.SmokeSupport.confirm;
import static com.teldarel.tdapp.SmokeSupport.pickPhoto;
import static com.teldarel.tdapp.SmokeSupport.row;
import static com.teldarel.tdapp.SmokeSupport.tapRow;
import static com.teldarel.tdapp.TestSupport.alertText;
import static com.teldarel.tdapp.TestSupport.openDrawerItem;
import static com.teldarel.tdapp.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.location.Location;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.location.LocationResult;
import com.google.android.material.tabs.TabLayout;
import com.teldarel.tdapp.adapter.smoke.SmokeLocationItem;
import com.teldarel.tdapp.dialog.MapFragmentDialog;
import com.teldarel.tdapp.utils.ObjectUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SmokeWorkTest {

    /**
     * A new server for each test; the assertions read its tables and its files folder directly.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Built before seeding so seedRegion has a server to insert into; tearDown stops it before
        // the next test builds another on the same port.
        server = new BackendServer(BackendServer.PORT);
        // Every test needs b1 and r1, since openWork waits for each spinner to reach two entries
        // before selecting position 1.
        SmokeSupport.seedRegion(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the survey screen from the home screen or the drawer and picks business b1 and region r1. */
    private MenuActivity openWork(boolean fromDrawer) {
        MenuActivity menu = SmokeSupport.startSignedUp(server);
        if (fromDrawer) {
            openDrawerItem(menu, R.id.smoke_work);
        } else {
            menu.findViewById(R.id.btnSmokeMenu).performClick();
        }
        // Gives the screen time to request the business list, so the adapter check below sees what
        // came back from the server.
        TestSupport.settle();
        Spinner bm = menu.findViewById(R.id.spinnerBM);
        // Two entries with only b1 seeded, so position 1 is taken as b1; a second seeded business
        // for 01001 would make this wait time out.
        waitUntil(() -> bm.getAdapter() != null && bm.getAdapter().getCount() == 2);
        TestSupport.settle();
        bm.setSelection(1);
        Spinner region = menu.findViewById(R.id.spinnerRegion);
        // The region list depends on the chosen business, so it is waited for only after the
        // business selection has been applied.
        waitUntil(() -> region.getAdapter() != null && region.getAdapter().getCount() == 2);
        TestSupport.settle();
        region.setSelection(1);
        // Lets the screen finish reacting to the region choice before callers type fields or open
        // the search.
        TestSupport.settle();
        return menu;
    }

    /** Finds a record through the ID_NO search and opens it. */
    private void searchIdNo(MenuActivity menu, int position) {
        menu.findViewById(R.id.btnSearchIDNo).performClick();
        // The search dialog shows its rows only after the server answers, so the wait covers both
        // the dialog appearing and being shown.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Positions follow the order the test seeded, so 0 is s1/ID-001 and 1 is s2/ID-002 in
        // these tests.
        tapRow(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView), position);
        // The save button reading "변경" is how the screen marks a loaded, existing record, so it
        // signals that the chosen record has been filled in.
        waitUntil(() -> ((Button) menu.findViewById(R.id.btnSave)).getText().toString().equals("변경"));
    }

    private static void type(MenuActivity menu, int id, String text) {
        ((EditText) menu.findViewById(id)).setText(text);
    }

    private static String text(MenuActivity menu, int id) {
        // Covers EditText and Button too, since both extend TextView.
        return ((TextView) menu.findViewById(id)).getText().toString();
    }

    /** The message of the AlertDialog shown last, or "". */
    private static String shownMessage() {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns "" instead of null so callers can chain equals or startsWith while no dialog
        // shows; it reads the standard AlertDialog, not the custom dialog that
        // TestSupport.alertText reads.
        return dialog == null || !dialog.isShowing() ? "" : shadowOf(dialog).getMessage().toString();
    }

    private static void selectTab(MenuActivity menu, int position) {
        ((TabLayout) menu.findViewById(R.id.tabLayout)).getTabAt(position).select();
        // The tab's fragment must attach before its views can be found by id.
        TestSupport.settle();
    }

    @Test
    public void aNewRecordIsSavedAndChanged() {
        MenuActivity menu = openWork(true);
        // Reached through the drawer, so the title confirms the drawer item opened the survey
        // screen.
        assertEquals("송연조사", menu.getTitle().toString());
        type(menu, R.id.editIDNo, "ID-001");
        type(menu, R.id.editCheckLength, "120");
        type(menu, R.id.editManholeNo, "MH-7");
        type(menu, R.id.editManholeAddr, "가산동 687");
        // The first save creates the record, and the button switches to "변경" once the server has
        // answered.
        menu.findViewById(R.id.btnSave).performClick();
        waitUntil(() -> text(menu, R.id.btnSave).equals("변경"));
        // Index 0 is the only row, since no record was seeded in this test.
        Map<String, String> stored = server.table("smokeMst").get(0);
        assertEquals("r1", stored.get("regionId"));
        // The work date was never typed; the stored value is today's date in yyyyMMdd form.
        assertEquals(BackendServer.today("yyyyMMdd"), stored.get("workDT"));

        type(menu, R.id.editCheckLength, "135.5");
        menu.findViewById(R.id.btnSave).performClick();
        // The second save updates the row in place: the wait reads the same map fetched above, and
        // the size check confirms no second row was added.
        waitUntil(() -> "135.5".equals(stored.get("checkLength")));
        assertEquals(1, server.table("smokeMst").size());
        // Fields left untouched keep their values through the change.
        assertEquals("MH-7", stored.get("manholeNo"));
    }

    @Test
    public void aRecordIsFoundThroughTheIdNoSearch() {
        SmokeSupport.seedRecord(server, "s1", "ID-001");
        SmokeSupport.seedRecord(server, "s2", "ID-002");
        MenuActivity menu = openWork(false);
        searchIdNo(menu, 1);
        assertEquals("ID-002", text(menu, R.id.editIDNo));
        assertEquals("MH-ID-002", text(menu, R.id.editManholeNo));
        // The seeded workDT 20260310 is shown reformatted as 2026-03-10.
        assertEquals("2026-03-10", text(menu, R.id.editWorkDT));
        // Opening a record stores its id and photo folder in the smoke info preference, read back
        // through ObjectUtils.
        assertEquals("s2", ObjectUtils.getSmokeInfoPref(menu).getSmokeID());
        assertEquals("/files/smoke/s2/", ObjectUtils.getSmokeInfoPref(menu).getPhotoPath());
    }

    @Test
    public void twoInstallationPhotosAreUploadedAndOneDeleted() throws Exception {
        SmokeSupport.seedRecord(server, "s1", "ID-001");
        MenuActivity menu = openWork(false);
        searchIdNo(menu, 0);
        selectTab(menu, 1);
        // The crop file suffix ties each picked photo to its slot: 1_ for the first image, 2_ for
        // the second.
        pickPhoto(menu, menu.findViewById(R.id.imgInstPhoto1), "1_crop_image.jpg");
        pickPhoto(menu, menu.findViewById(R.id.imgInstPhoto2), "2_crop_image.jpg");
        menu.findViewById(R.id.btnInstPhotoSave).performClick();
        confirm();
        // Waits for both photo rows and for the result alert, whose confirm below dismisses it.
        waitUntil(() -> server.table("smokePhoto").size() == 2 && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        confirm(); // "이미지가 업로드되었습니다."
        TestSupport.settle();
        // The server keeps a thumbnail in the record's s1 folder next to each upload.
        assertTrue(Files.exists(server.files.resolve("smoke/s1/thumb_1_2_1.jpg")));

        // Tapping a slot that already holds an uploaded photo leads to a question; confirming it
        // deletes that photo on the server.
        menu.findViewById(R.id.imgInstPhoto1).performClick();
        confirm();
        waitUntil(() -> server.table("smokePhoto").size() == 1);
        // Only slot 1's row and file go; slot 2's row stays.
        assertEquals("2", server.table("smokePhoto").get(0).get("photoNo"));
        assertTrue(Files.notExists(server.files.resolve("smoke/s1/1_1_1.jpg")));
    }

    @Test
    public void aSmokePointIsAddedWithItsPhotoListedAndDeleted() throws Exception {
        SmokeSupport.seedRecord(server, "s1", "ID-001");
        MenuActivity menu = openWork(false);
        searchIdNo(menu, 0);
        selectTab(menu, 2);
        menu.findViewById(R.id.btnPhotoNew).performClick();
        TestSupport.settle();
        Spinner div = menu.findViewById(R.id.spinnerDiv);
        // Four entries for the division; position 3 shows in the list row as "배수".
        waitUntil(() -> div.getAdapter() != null && div.getAdapter().getCount() == 4);
        div.setSelection(3);
        Spinner chk = menu.findViewById(R.id.spinnerChk);
        waitUntil(() -> chk.getAdapter() != null && chk.getAdapter().getCount() == 3);
        // Position 1 of the check spinner is stored as chkCode 11001 and shown as the row's
        // description.
        chk.setSelection(1);
        type(menu, R.id.editStep4Addr1, "가산동");
        type(menu, R.id.editStep4Addr2, "687");
        type(menu, R.id.editDrainageNo, "1500");

        // The pick the map dialog keeps; its Save hands it to the screen.
        SmokeLocationItem location = ObjectUtils.getSmokeLocationPref(menu);
        // Written straight into the location preference as if the map had picked it, since the map
        // never becomes ready under Robolectric.
        location.setLatitude("37.4655127332");
        location.setLongitude("126.8869047242");
        ObjectUtils.setSmokeLocationPref(menu, location);
        menu.findViewById(R.id.btnMap).performClick();
        TestSupport.settle();
        Dialog map = ShadowDialog.getLatestDialog();
        // Save copies the stored pick to the screen as "latitude / longitude".
        map.findViewById(R.id.btnSave).performClick();
        assertEquals("37.4655127332 / 126.8869047242", text(menu, R.id.editGPS));

        // A camera left without a picture leaves the background slot empty.
        menu.findViewById(R.id.imgStep4BackgroundPhoto).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        waitUntil(() -> shadowOf(menu).peekNextStartedActivityForResult() != null);
        // RESULT_CANCELED with no data returns without a photo, so backPhotoName is stored as "-"
        // below.
        shadowOf(menu).receiveResult(shadowOf(menu).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // The main smoke photo has its own crop file suffix.
        pickPhoto(menu, menu.findViewById(R.id.imgStep4Photo), "_smokePhoto_crop_image.jpg");
        menu.findViewById(R.id.btnPhotoSave).performClick();
        confirm();
        ListView list = menu.findViewById(R.id.step4ListView);
        // The list reloads after the save, so the row count is waited for before reading rows.
        waitUntil(() -> list.getAdapter() != null && list.getCount() == 1);
        assertEquals("배수", ((TextView) row(list, 0).findViewById(R.id.txtSmokeGu)).getText().toString());
        assertEquals("가산동 687", ((TextView) row(list, 0).findViewById(R.id.txtSmokeAddr)).getText().toString());
        assertEquals("(우수받이 누연)", ((TextView) row(list, 0).findViewById(R.id.txtSmokeDesc)).getText().toString());
        List<Map<String, String>> stored = server.table("smokePhoto");
        assertEquals("11001", stored.get(0).get("chkCode"));
        assertEquals("126.8869047242", stored.get(0).get("longitude"));
        assertEquals("1500", stored.get(0).get("drainageName"));
        // The picked photo gets a real name, unlike the empty background slot.
        assertNotEquals("-", stored.get(0).get("photoName"));
        assertEquals("-", stored.get(0).get("backPhotoName"));

        // The row's own delete icon, confirmed, removes both the list row and the server row.
        row(list, 0).findViewById(R.id.imgDelete).performClick();
        confirm();
        waitUntil(() -> list.getCount() == 0);
        assertTrue(server.table("smokePhoto").isEmpty());
    }

    @Test
    public void saveWithoutAnIdNoGetsTheScreensMessage() {
        MenuActivity menu = openWork(false);
        type(menu, R.id.editCheckLength, "120");
        type(menu, R.id.editManholeNo, "MH-7");
        type(menu, R.id.editManholeAddr, "가산동 687");
        // Everything but ID_NO is filled, so only the ID_NO rule can reject the save.
        menu.findViewById(R.id.btnSave).performClick();
        // Read right after the click: the message comes from the app's custom dialog without
        // waiting for the server.
        assertEquals("ID_NO를 입력하세요", alertText());
        // Any request that might still be running gets time to finish before the table is checked.
        TestSupport.settle();
        assertTrue(server.table("smokeMst").isEmpty());
    }

    @Test
    public void theCurrentGpsButtonBeforeTheMapIsReadyWaitsForTheMap() {
        SmokeSupport.seedRecord(server, "s1", "ID-001");
        MenuActivity menu = openWork(false);
        searchIdNo(menu, 0);
        selectTab(menu, 2);
        menu.findViewById(R.id.btnMap).performClick();
        TestSupport.settle();
        Dialog map = ShadowDialog.getLatestDialog();
        // Pressed before the map is ready, which is the case this test covers.
        map.findViewById(R.id.btnCurrentGPS).performClick();
        // A fix as the location manager hands it on; under Robolectric the map is never ready.
        Location fix = new Location("fused");
        fix.setLatitude(37.4655127332);
        fix.setLongitude(126.8869047242);
        ((MapFragmentDialog) FragmentManager.findFragment(map.findViewById(R.id.btnCurrentGPS)))
                .onLocationResult(LocationResult.create(List.of(fix)));
        // The text still reads as searching: the dialog does not show the fix while the map is not
        // ready.
        assertEquals("현재 위치를 검색중입니다...", ((TextView) map.findViewById(R.id.txtGPS)).getText().toString());
    }

    @Test
    public void aRefusedInstallationPhotoIsKeptForTheNextSave() throws Exception {
        SmokeSupport.seedRecord(server, "s1", "ID-001");
        MenuActivity menu = openWork(false);
        searchIdNo(menu, 0);
        selectTab(menu, 1);
        pickPhoto(menu, menu.findViewById(R.id.imgInstPhoto1), "1_crop_image.jpg");
        Map<String, String> record = server.find("smokeMst", "id", "s1");
        server.table("smokeMst").remove(record); // the backend refuses the photo this time
        menu.findViewById(R.id.btnInstPhotoSave).performClick();
        confirm();
        // startsWith, since the failure message may carry more text after this opening.
        waitUntil(() -> shownMessage().startsWith("파일이 업로드 되지 않았습니다."));
        confirm();
        TestSupport.settle();

        // With the record restored, the same save succeeds without picking the photo again, so the
        // photo refused earlier is still pending.
        server.table("smokeMst").add(record);
        menu.findViewById(R.id.btnInstPhotoSave).performClick();
        confirm();
        waitUntil(() -> shownMessage().equals("이미지가 업로드되었습니다."));
        assertEquals("1", server.table("smokePhoto").get(0).get("photoNo"));
    }

    @Test
    public void aCancelledCameraLeavesItsSlotEmpty() throws Exception {
        SmokeSupport.seedRecord(server, "s1", "ID-001");
        MenuActivity menu = openWork(false);
        searchIdNo(menu, 0);
        selectTab(menu, 1);
        menu.findViewById(R.id.imgInstPhoto1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        waitUntil(() -> shadowOf(menu).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult camera = shadowOf(menu).getNextStartedActivityForResult();
        // Slot 1's camera is cancelled before slot 2 gets a gallery photo.
        shadowOf(menu).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        pickPhoto(menu, menu.findViewById(R.id.imgInstPhoto2), "2_crop_image.jpg");
        menu.findViewById(R.id.btnInstPhotoSave).performClick();
        confirm();
        waitUntil(() -> shownMessage().equals("이미지가 업로드되었습니다."));
        // Only slot 2 is uploaded; the cancelled slot 1 sends nothing.
        assertEquals("2", server.table("smokePhoto").get(0).get("photoNo"));
    }
}
