/*
 * Drives the manhole survey screen end to end against a local backend: each test seeds business 11
 * and region 21 for company 01001, signs the device up, opens the manhole menu, and then works the
 * pager's four tabs (info, diagnosis, map drawing, photos) through their views while checking the
 * backend's tables and files. Private helpers pick the region, fill the info form, open stored
 * manhole 31 through the number search and feed gallery and crop results. Every step that sends a
 * request is followed by waitUntil or settle, because answers arrive asynchronously. Several tests
 * hold the server's monitor so that answers only arrive after the screen has changed.
 */
package com.teldarel.tdapp;

import static com.teldarel.tdapp.ManholeSupport.confirm;
import static com.teldarel.tdapp.ManholeSupport.count;
import static com.teldarel.tdapp.ManholeSupport.row;
import static com.teldarel.tdapp.ManholeSupport.tabView;
import static com.teldarel.tdapp.TestSupport.alertText;
import static com.teldarel.tdapp.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.teldarel.tdapp.adapter.manhole.ManholeDiagItem;
import com.teldarel.tdapp.adapter.manhole.ManholeMapItem;
import com.teldarel.tdapp.view.manhole.ManholeMapDetailViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ManholeWorkTest {

    private BackendServer server;
    private MenuActivity menu;

    @Before
    public void setUp() throws Exception {
        // A fresh backend per test, so tables and stored files never carry over between tests.
        server = new BackendServer(BackendServer.PORT);
        // divCode matches the company the device signs up with, and the region's bpId points at
        // this business, so each spinner offers exactly one real entry.
        server.insert("manholeBP", "id", "11", "divCode", "01001", "bmName", "하수관로 정비", "bmDesc", "");
        server.insert("manholeRegion", "id", "21", "bpId", "11", "regionName", "1처리구역", "regionDesc", "");
        menu = ManholeSupport.startSignedUp(server);
        // The manhole screen opens from the main menu button; settle lets the first tab load its
        // business list before any test touches it.
        menu.findViewById(R.id.btnManholeMenu).performClick();
        TestSupport.settle();
    }

    @After
    public void tearDown() {
        // Also clears the real-spinner property that startSignedUp set, so it does not leak into
        // the next test class.
        ManholeSupport.stop(server);
    }

    /**
     * Every info-tab view is looked up through the pager's fragment at position 0, because tab
     * views are not reachable from the activity directly.
     */
    private <T extends android.view.View> T info(int id) {
        return tabView(menu, 0, id);
    }

    /** Picks the business and the region on the info tab. */
    private void pickRegion() {
        Spinner bm = info(R.id.spinnerManholeBM);
        // A count of 2 is the leading placeholder plus the single seeded business; selecting
        // before the list arrives would select nothing.
        waitUntil(() -> bm.getAdapter() != null && bm.getAdapter().getCount() == 2);
        bm.setSelection(1);
        // The region spinner fills only after a business is chosen, so it is waited for separately
        // and then set to its only real entry, region 21.
        Spinner region = info(R.id.spinnerManholeRegion);
        waitUntil(() -> region.getAdapter() != null && region.getAdapter().getCount() == 2);
        region.setSelection(1);
        TestSupport.settle();
    }

    private void fill(String mapNo, String no, String cap, String inside, String depth) {
        ((EditText) info(R.id.editManholeMapNo)).setText(mapNo);
        ((EditText) info(R.id.editManholeNo)).setText(no);
        ((EditText) info(R.id.editManholeCapSize)).setText(cap);
        ((EditText) info(R.id.editManholeInsideSize)).setText(inside);
        ((EditText) info(R.id.editManholeDepth)).setText(depth);
    }

    /** Finds manhole M-7 of the region through the number search and opens it. */
    private void openStoredManhole() {
        // Region 21 is the region pickRegion selects, so the number search lists this manhole as
        // its only row.
        server.insert("manhole", "id", "31", "mapNo", "D-1", "manholeNo", "M-7", "capSize", "600", "insideUnit", "2",
                "insideSize", "900", "depth", "1.8", "workDT", "20260105", "workTime", "0000", "regionId", "21");
        pickRegion();
        info(R.id.btnManholeNoSearch).performClick();
        // The search answer arrives asynchronously as a dialog holding a list; both the dialog and
        // its list view must exist before a row can be tapped.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView) != null);
        ListView picker = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView);
        // Tapping row 0 with a freshly built row view loads manhole 31 into the info tab and the
        // other tabs.
        picker.performItemClick(row(picker, 0), 0, 0);
        TestSupport.settle();
    }

    private void selectTab(int position) {
        ((TabLayout) menu.findViewById(R.id.tabLayout)).getTabAt(position).select();
        TestSupport.settle();
    }

    @Test
    public void newManholeIsSavedAndChanged() {
        // The screen title confirms that setUp reached the manhole screen rather than the main
        // menu.
        assertEquals("맨홀 조사", menu.getTitle().toString());
        pickRegion();
        fill("D-1", "M-1", "600", "900", "1.5");
        info(R.id.btnManholeInfoSave).performClick();
        waitUntil(() -> "저장 완료".equals(alertText()));
        // After the first save the button caption changes to the change wording, which marks the
        // form as bound to the stored row.
        waitUntil(() -> "변경".equals(((Button) info(R.id.btnManholeInfoSave)).getText().toString()));
        assertEquals(1, server.table("manhole").size());
        Map<String, String> saved = server.table("manhole").get(0);
        assertEquals("21", saved.get("regionId"));
        // A new manhole with no work date entered is stored with today's date in yyyyMMdd form.
        assertEquals(BackendServer.today("yyyyMMdd"), saved.get("workDT"));

        ((EditText) info(R.id.editManholeDepth)).setText("2.5");
        // Clears the earlier dialogs so alertText waits for the second save's alert instead of
        // matching the first one.
        ShadowDialog.reset();
        info(R.id.btnManholeInfoSave).performClick();
        waitUntil(() -> "저장 완료".equals(alertText()));
        assertEquals(1, server.table("manhole").size());
        assertEquals("2.5", saved.get("depth"));
        assertEquals("M-1", saved.get("manholeNo"));
    }

    @Test
    public void storedManholeIsFoundByItsNumber() {
        openStoredManhole();
        assertEquals("M-7", ((EditText) info(R.id.editManholeNo)).getText().toString());
        assertEquals("1.8", ((EditText) info(R.id.editManholeDepth)).getText().toString());
        // The stored compact yyyyMMdd work date is shown with dashes, and insideUnit 2 is shown as
        // the spinner's square-millimetre entry.
        assertEquals("2026-01-05", ((EditText) info(R.id.editManholeWorkDT)).getText().toString());
        assertEquals("mm²", ((Spinner) info(R.id.spinnerManholeInsideUnit)).getSelectedItem());
        assertEquals("변경", ((Button) info(R.id.btnManholeInfoSave)).getText().toString());
    }

    @Test
    public void emptyManholeNumberGetsTheScreensMessage() {
        pickRegion();
        fill("D-1", "", "600", "900", "1.5");
        info(R.id.btnManholeInfoSave).performClick();
        // The check happens before any request, so the alert is already there without waiting;
        // settle then confirms nothing reached the table.
        assertEquals("맨홀번호를 입력하세요", alertText());
        TestSupport.settle();
        assertTrue(server.table("manhole").isEmpty());
    }

    /**
     * Concatenates each row's result code in list order, so four unanswered rows read "0000".
     */
    private String diagResults(ListView list) {
        StringBuilder results = new StringBuilder();
        for (int i = 0; i < count(list); i++) {
            results.append(((ManholeDiagItem) list.getAdapter().getItem(i)).getDiagResult());
        }
        return results.toString();
    }

    @Test
    public void diagnosisIsSavedAndReset() {
        openStoredManhole();
        selectTab(1);
        ListView list = tabView(menu, 1, R.id.listView);
        // The diagnosis tab lists four check items for the opened manhole.
        waitUntil(() -> count(list) == 4);
        assertEquals("0000", diagResults(list));

        ((RadioButton) row(list, 1).findViewById(R.id.radio1)).setChecked(true);
        ((RadioButton) row(list, 2).findViewById(R.id.radio3)).setChecked(true);
        tabView(menu, 1, R.id.btnManholeDiagSave).performClick();
        // Both the save and the reset ask for confirmation first, so nothing is sent until the
        // positive button is tapped.
        confirm();
        waitUntil(() -> "진단정보가 저장되었습니다.".equals(alertText()) && diagResults(list).equals("0130"));
        assertEquals("3", server.find("manholeDiag", "diagId", "02015").get("diagResult"));

        tabView(menu, 1, R.id.btnUndoManholeDiag).performClick();
        confirm();
        // The reset removes every stored diagnosis row and the list returns to "0000".
        waitUntil(() -> "진단정보가 초기화되었습니다.".equals(alertText()) && diagResults(list).equals("0000"));
        assertTrue(server.table("manholeDiag").isEmpty());
    }

    @Test
    public void diagnosisListFailingAfterTheScreenIsLeftIsDropped() {
        // The diagnosis request is sent while the server's monitor is held, and the drawer
        // switches screens before the monitor is released, so the answer reaches a fragment that
        // is already gone.
        synchronized (server) { // the stand-in answers nothing until the block ends
            selectTab(1); // no manhole chosen, so no diagnosis list comes back
            TestSupport.openDrawerItem(menu, R.id.manhole_work_list);
        }
        TestSupport.settle();
        // The test passes as long as that late answer neither crashes nor pulls the screen back:
        // the title must belong to the list screen.
        assertEquals("맨홀 조사 목록", menu.getTitle().toString());
    }

    @Test
    public void mapTabReadsTheStoredMap() throws Exception {
        server.insert("manholeMap", "manholeId", "31", "address", "서울 중구 세종대로 110", "longitude", "126.9779692",
                "latitude", "37.5662952", "photoName", "m_1.png");
        openStoredManhole();
        selectTab(2);
        // The map data is not shown in a plain view, so the fragment's private mManholeMap field
        // is read by reflection once the map tab has loaded.
        Object fragment = ((FragmentStatePagerAdapter) ((ViewPager) menu.findViewById(R.id.pager)).getAdapter()).getItem(2);
        Field field = fragment.getClass().getDeclaredField("mManholeMap");
        field.setAccessible(true);
        // Waits on the latitude because the map row arrives asynchronously after the tab is
        // selected.
        waitUntil(() -> "37.5662952".equals(((ManholeMapItem) get(field, fragment)).getManholeLat()));
        assertEquals("서울 중구 세종대로 110", ((ManholeMapItem) get(field, fragment)).getManholeAddr());
        // The GPS field keeps its searching text; the stored map's coordinates do not overwrite
        // it.
        assertEquals("현재 위치를 검색중입니다...", ((EditText) tabView(menu, 2, R.id.editManholeMapGPS)).getText().toString());
    }

    /** Sends a drawing for a manhole id as the map tab's upload does and returns the answer shown. */
    private String upload(String manholeId) throws Exception {
        File png = new File(menu.getCacheDir(), "map_" + manholeId + ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        // The dialog shown before the upload is remembered, so the wait can tell when the task has
        // shown a new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The upload task is run directly with fixed coordinates and address instead of going
        // through the map tab's buttons.
        new ManholeMapDetailViewFragment.RegManholeMapTask(menu, "file://" + png.getPath(), manholeId,
                "37.5662952", "126.9779692", "서울 중구 세종대로 110").runTask();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void drawingUploadReportsWhatTheBackendAnswered() throws Exception {
        openStoredManhole();
        selectTab(2);
        // Uploading for unknown manhole 999 shows the failure message and writes no map row;
        // uploading for manhole 31 succeeds and stores the given address.
        assertEquals("파일업로드가 제대로 되지 않았습니다.\n네트워크를 확인하여 주십시오.", upload("999"));
        assertTrue(server.table("manholeMap").isEmpty());
        assertEquals("도면이 업로드되었습니다.", upload("31"));
        assertEquals("서울 중구 세종대로 110", server.find("manholeMap", "manholeId", "31").get("address"));
    }

    /**
     * Wraps the checked IllegalAccessException in an AssertionError so the field can be read
     * inside waitUntil lambdas, which cannot throw checked exceptions.
     */
    private static Object get(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks an image for a slot as the gallery and the crop app do. */
    private void addPhoto(int slotId, int slot) throws Exception {
        // Tapping an empty slot opens a chooser dialog; its gallery button starts the pick
        // activity.
        tabView(menu, 3, slotId).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.grally).performClick();
        Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result carries a media URI ending in the slot number, after which the app
        // starts a crop activity.
        shadowOf(menu).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/" + slot)));
        Intent crop = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The cropped image is written where the app reads it after cropping, a 400 by 300 JPEG
        // named after the slot, before the crop result is delivered.
        File cropped = new File(menu.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "crop_image_" + slot + ".jpg");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", cropped);
        shadowOf(menu).receiveResult(crop, Activity.RESULT_OK, new Intent());
        TestSupport.settle();
    }

    /**
     * Returns -1 when the slot shows no bitmap, so waits keep polling instead of failing on a
     * cast.
     */
    private int shownWidth(int slotId) {
        ImageView view = tabView(menu, 3, slotId);
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : -1;
    }

    @Test
    public void photosAreUploadedShownAndDeleted() throws Exception {
        openStoredManhole();
        selectTab(3);
        // A width of 170 is what an empty slot shows; waiting for it means the photo list has
        // loaded before any photo is added.
        waitUntil(() -> shownWidth(R.id.imgManholePhoto1) == 170);
        addPhoto(R.id.imgManholePhoto1, 1);
        addPhoto(R.id.imgManholePhoto2, 2);
        ((EditText) tabView(menu, 3, R.id.editManholePhotoEtc)).setText("뚜껑 주변 균열");
        // Saving asks for confirmation, and its answer comes back as a second dialog whose
        // positive button reads "완료" on success.
        tabView(menu, 3, R.id.btnManholePhotoSave).performClick();
        confirm();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE) != null
                && "완료".equals(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString()));
        confirm();
        // After the upload the slots reload from the server as 100-pixel-wide thumbnails, slot 3
        // stays empty at 170, and the memo text is kept.
        waitUntil(() -> shownWidth(R.id.imgManholePhoto1) == 100 && shownWidth(R.id.imgManholePhoto2) == 100);
        assertEquals(170, shownWidth(R.id.imgManholePhoto3));
        assertEquals("뚜껑 주변 균열", ((EditText) tabView(menu, 3, R.id.editManholePhotoEtc)).getText().toString());

        // Tapping a slot that holds a photo asks to delete it; the server then marks photoName1
        // with "-" and slot 1 returns to the empty width while slot 2 keeps its thumbnail.
        tabView(menu, 3, R.id.imgManholePhoto1).performClick();
        confirm();
        waitUntil(() -> server.find("manholePhoto", "manholeId", "31").get("photoName1").equals("-"));
        waitUntil(() -> shownWidth(R.id.imgManholePhoto1) == 170 && shownWidth(R.id.imgManholePhoto2) == 100);
        Map<String, String> photos = server.find("manholePhoto", "manholeId", "31");
        assertEquals("-", photos.get("photoName1"));
        // Slot 2's thumbnail file is still stored under the manhole's folder after slot 1 is
        // deleted.
        assertTrue(new File(server.files.toFile(), "manhole/31/" + photos.get("thumName2")).isFile());
    }

    /** Taps save on the photo tab, confirms, and waits for the answer's dialog with its button. */
    private void savePhotos(String button) {
        tabView(menu, 3, R.id.btnManholePhotoSave).performClick();
        confirm();
        // The caption of the answer dialog's positive button tells a refused save ("확인") from a
        // successful one ("완료").
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE) != null
                && button.equals(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString()));
        confirm();
        TestSupport.settle();
    }

    @Test
    public void refusedPhotoStaysForAnotherSave() throws Exception {
        openStoredManhole();
        selectTab(3);
        waitUntil(() -> shownWidth(R.id.imgManholePhoto1) == 170);
        addPhoto(R.id.imgManholePhoto1, 1);
        // The width of the picked image is recorded so it can be compared after the refused save.
        int picked = shownWidth(R.id.imgManholePhoto1);
        Map<String, String> manhole = server.find("manhole", "id", "31");
        server.table("manhole").remove(manhole); // the stand-in refuses photos of an unknown manhole
        savePhotos("확인");
        // A refused save leaves the picked image in its slot, so the same photo can be saved again
        // without picking it again.
        assertEquals(picked, shownWidth(R.id.imgManholePhoto1));

        // With the manhole restored, the same pending photo uploads and slot 1 reloads as a stored
        // thumbnail whose file exists on the server.
        server.table("manhole").add(manhole);
        savePhotos("완료");
        waitUntil(() -> shownWidth(R.id.imgManholePhoto1) == 100);
        assertTrue(new File(server.files.toFile(), "manhole/31/" + server.find("manholePhoto", "manholeId", "31").get("photoName1")).isFile());
    }

    @Test
    public void photoTabWithoutPhotoListTakesTaps() {
        selectTab(3); // no manhole chosen: no photo list is asked for
        tabView(menu, 3, R.id.imgManholePhoto1).performClick();
        // With no photo list loaded, a slot tap opens no chooser with a gallery button.
        assertTrue(ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.grally) == null);
        tabView(menu, 3, R.id.imageButton).performClick();
        assertEquals("먼저 사진을 등록해야 특이사항을 등록할 수 있습니다.", alertText());

        selectTab(0);
        openStoredManhole();
        // The photo list request fails once manhole 31 is gone, leaving the tab without a list
        // again.
        server.table("manhole").clear(); // removed on another device: the photo list fails
        selectTab(3);
        // Resets dialogs so the second assertion cannot pass on the first identical message.
        ShadowDialog.reset();
        tabView(menu, 3, R.id.imageButton).performClick();
        assertEquals("먼저 사진을 등록해야 특이사항을 등록할 수 있습니다.", alertText());
    }

    @Test
    public void cancelledPickLeavesTheTabReloading() {
        openStoredManhole();
        selectTab(3);
        waitUntil(() -> shownWidth(R.id.imgManholePhoto1) == 170);
        tabView(menu, 3, R.id.imgManholePhoto1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.grally).performClick();
        Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
        // A cancelled pick delivers a null intent, which must not start the crop step or stop the
        // tab from loading again.
        shadowOf(menu).receiveResult(pick, Activity.RESULT_CANCELED, null);

        server.find("manholePhoto", "manholeId", "31").put("etcDesc", "뚜껑 주변 균열"); // written on another device
        selectTab(0);
        // Leaving and returning to the photo tab reloads it, and the memo changed on the server
        // appears, showing the cancelled pick left the tab able to reload.
        selectTab(3);
        waitUntil(() -> "뚜껑 주변 균열".equals(((EditText) tabView(menu, 3, R.id.editManholePhotoEtc)).getText().toString()));
    }
}
