/*
 * Robolectric tests of the water survey screen. Its info tab saves a survey record for a business,
 * region, branch and round. Its photo tab takes photos for that record through gallery, camera and
 * crop, uploads them, searches them back and deletes one. setUp seeds one chain (business 1,
 * region 11, branch 21) under the company WaterOaTest.signUp registers, and reuses that class's
 * spinner setting and page helper. The activities the app starts for pictures are answered through
 * Robolectric's ShadowActivity, with JPEG files written where the app reads them.
 */
package com.teldarel.tdapp;

import static com.teldarel.tdapp.TestSupport.alertText;
import static com.teldarel.tdapp.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.android.material.tabs.TabLayout;
import com.teldarel.tdapp.utils.ObjectUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WaterWorkTest {

    /**
     * Its own server per test, stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(BackendServer.PORT);
        WaterOaTest.signUp(server);
        // Each row names its parent's id, so picking business 1 lists region 11, and picking
        // region 11 lists branch 21.
        server.insert("waterBP", "id", "1", "divCode", "01001", "bmName", "2026 상반기", "bmDesc", "");
        server.insert("waterRegion", "id", "11", "bpId", "1", "regionName", "가평읍", "regionDesc", "");
        server.insert("waterBranch", "id", "21", "regionId", "11", "branchName", "가평1리", "branchDesc", "");
        WaterOaTest.realSpinners(true);
    }

    @After
    public void tearDown() {
        WaterOaTest.realSpinners(false);
        server.stop();
    }

    /** The home screen's water button (or the drawer item) opens the work tabs on the given tab. */
    private MenuActivity openTab(int tab, boolean fromHome) {
        MenuActivity menu = TestSupport.startApp();
        TestSupport.settle();
        if (fromHome) {
            menu.findViewById(R.id.btnWaterMenu).performClick();
        } else {
            TestSupport.openDrawerItem(menu, R.id.water_work);
        }
        TestSupport.settle();
        assertEquals("수도 조사", menu.getTitle().toString());
        ((TabLayout) menu.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        TestSupport.settle();
        return menu;
    }

    /**
     * Picks business, region and, when asked, branch, each once the lists before it have settled
     * (a pick starts the next list's load).
     */
    private void pickPlace(View page, boolean branch) {
        Spinner bm = page.findViewById(R.id.spinnerWaterBM);
        Spinner region = page.findViewById(R.id.spinnerWaterRegion);
        Spinner branches = page.findViewById(R.id.spinnerWaterBranch);
        // Counts include each spinner's first entry. Two business entries mean business 1 has
        // loaded; a branch count of 1 means no branch is listed yet.
        waitUntil(() -> bm.getCount() == 2 && branches.getCount() == 1);
        bm.setSelection(1);
        // Each pick loads the next list, which gains one entry: region 11, then branch 21.
        waitUntil(() -> region.getCount() == 2);
        TestSupport.settle();
        region.setSelection(1);
        waitUntil(() -> branches.getCount() == 2);
        // Without this pick the branch spinner stays on its first entry, which the refused-save
        // test relies on.
        if (branch) branches.setSelection(1);
        TestSupport.settle();
    }

    @Test
    public void aNewRecordIsSavedForRound2AndItsDateChanged() {
        View page = WaterOaTest.page(openTab(0, true));
        pickPlace(page, true);
        ((Spinner) page.findViewById(R.id.spinnerWaterCnt)).setSelection(2);
        TestSupport.settle();
        page.findViewById(R.id.btnWaterInfoSave).performClick();
        // The save runs in the background, so success is awaited through the alert text.
        waitUntil(() -> "저장 완료".equals(alertText()));
        assertEquals(1, server.table("waterMst").size());
        Map<String, String> row = server.table("waterMst").get(0);
        assertEquals("2", row.get("waterCnt"));
        assertEquals("21", row.get("branchId"));
        // The work date defaults to today, sent as yyyyMMdd.
        assertEquals(BackendServer.today("yyyyMMdd"), row.get("workDT"));
        Button save = page.findViewById(R.id.btnWaterInfoSave);
        // After a save the button reads "변경", so the next tap changes this record instead of
        // adding one.
        assertEquals("변경", save.getText().toString());
        // The record is kept in the preferences once the lists have loaded again.
        waitUntil(() -> row.get("id").equals(ObjectUtils.getWaterPref(page.getContext()).getWaterID()));
        assertEquals("가평1리", ObjectUtils.getWaterPref(page.getContext()).getBranchName());

        page.findViewById(R.id.editWaterWorkDT).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so (2024, 2, 5) is 5 March 2024. It is shown as
        // "2024-03-05" and sent as "20240305".
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals("2024-03-05", ((EditText) page.findViewById(R.id.editWaterWorkDT)).getText().toString());
        save.performClick();
        // The wait reads the row map taken earlier, so it depends on the server changing that row
        // in place.
        waitUntil(() -> "20240305".equals(row.get("workDT")));
        // Still one record with the same round: only the date changed.
        assertEquals(1, server.table("waterMst").size());
        assertEquals("2", row.get("waterCnt"));
    }

    @Test
    public void theHomeButtonBeginsANewRecordEachTime() {
        View page = WaterOaTest.page(openTab(0, true));
        pickPlace(page, true);
        ((Spinner) page.findViewById(R.id.spinnerWaterCnt)).setSelection(4);
        TestSupport.settle();
        page.findViewById(R.id.btnWaterInfoSave).performClick();
        waitUntil(() -> "저장 완료".equals(alertText()));

        // A second branch is added before the screen opens again, so it appears at position 2.
        server.insert("waterBranch", "id", "22", "regionId", "11", "branchName", "가평2리", "branchDesc", "");
        View next = WaterOaTest.page(openTab(0, true));
        Spinner branches = next.findViewById(R.id.spinnerWaterBranch);
        // The last record's place comes back preselected, yet the button reads "저장": the home
        // button starts a new record rather than reopening the saved one.
        waitUntil(() -> branches.getCount() == 3 && "가평1리".equals(branches.getSelectedItem()));
        assertEquals("저장", ((Button) next.findViewById(R.id.btnWaterInfoSave)).getText().toString());
        branches.setSelection(2);
        ((Spinner) next.findViewById(R.id.spinnerWaterCnt)).setSelection(5);
        TestSupport.settle();
        next.findViewById(R.id.btnWaterInfoSave).performClick();
        // One row per save, in save order: branch 21 with round 4, then branch 22 with round 5.
        waitUntil(() -> server.table("waterMst").size() == 2);
        assertEquals("21", server.table("waterMst").get(0).get("branchId"));
        assertEquals("4", server.table("waterMst").get(0).get("waterCnt"));
        assertEquals("22", server.table("waterMst").get(1).get("branchId"));
        assertEquals("5", server.table("waterMst").get(1).get("waterCnt"));
    }

    @Test
    public void savingWithoutABranchIsRefused() {
        View page = WaterOaTest.page(openTab(0, false));
        pickPlace(page, false);
        ((Spinner) page.findViewById(R.id.spinnerWaterCnt)).setSelection(2);
        TestSupport.settle();
        page.findViewById(R.id.btnWaterInfoSave).performClick();
        // The refusal shows at once, with no request. The settle lets pending work finish before
        // the table is checked empty.
        assertEquals("소관을 선택하세요", alertText());
        TestSupport.settle();
        assertTrue(server.table("waterMst").isEmpty());
    }

    private static void jpeg(File file) throws Exception {
        // Missing folders are created first. The picture is 340 by 250 and black.
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(340, 250, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    /** Answers the picked started activity as the camera, gallery or crop app would. */
    private static Intent answer(MenuActivity menu, Intent data) {
        // getNextStartedActivityForResult takes the request off the queue, so each call answers
        // the next one. With nothing pending, started is null and this fails.
        ShadowActivity activity = shadowOf(menu);
        ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult();
        activity.receiveResult(started.intent, Activity.RESULT_OK, data);
        TestSupport.settle();
        return started.intent;
    }

    /** Answers the crop request by writing the cropped JPEG where the app asked for it. */
    private static void crop(MenuActivity menu, int slot) throws Exception {
        // Peeked, not taken, so answer below still finds this request.
        Intent request = shadowOf(menu).peekNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", request.getAction());
        // The app reads the crop result from crop_image_<slot>.jpg in its external pictures
        // folder, so the result carries no data.
        jpeg(new File(menu.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "crop_image_" + slot + ".jpg"));
        answer(menu, null);
    }

    /** The width of the slot's picture; 0 when a thumbnail download came back empty. */
    private static int width(View page, int image) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) page.findViewById(image)).getDrawable()).getBitmap();
        // jpeg writes 340-wide pictures and a searched thumbnail is 160 wide, so the width tells
        // which picture a slot holds.
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Test
    public void aPhotoSetIsUploadedSearchedAndOnePhotoDeleted() throws Exception {
        // The record is saved on the info tab first.
        MenuActivity menu = openTab(0, true);
        View info = WaterOaTest.page(menu);
        pickPlace(info, true);
        ((Spinner) info.findViewById(R.id.spinnerWaterCnt)).setSelection(2);
        TestSupport.settle();
        info.findViewById(R.id.btnWaterInfoSave).performClick();
        waitUntil(() -> "저장 완료".equals(alertText()));
        Map<String, String> record = server.table("waterMst").get(0);
        // The photo tab is opened only once the preferences hold the record's id.
        waitUntil(() -> record.get("id").equals(ObjectUtils.getWaterPref(menu).getWaterID()));
        ((TabLayout) menu.findViewById(R.id.tabLayout)).getTabAt(1).select();
        TestSupport.settle();
        View page = WaterOaTest.page(menu);
        Spinner numbers = page.findViewById(R.id.spinnerWaterPhotoNo);
        // No set number exists until the count button adds one, which is then selected as "01 번".
        assertEquals(0, numbers.getCount());

        page.findViewById(R.id.btnPhotoCnt).performClick();
        TestSupport.settle();
        assertEquals("01 번", numbers.getSelectedItem());

        // Photo 1 from the gallery, photo 2 from the camera; each goes through the crop app.
        page.findViewById(R.id.imgWaterPhoto1).performClick();
        // Tapping an empty slot shows a chooser. grally asks for a gallery pick, which is answered
        // with a file URI before the crop request comes.
        ShadowDialog.getLatestDialog().findViewById(R.id.grally).performClick();
        File picked = new File(menu.getCacheDir(), "picked.jpg");
        jpeg(picked);
        answer(menu, new Intent().setData(Uri.fromFile(picked)));
        crop(menu, 1);

        // The second photo gets the photo board (business, region, branch, date) drawn on it.
        ((CheckBox) page.findViewById(R.id.chkAddPhotoBoard)).setChecked(true);
        page.findViewById(R.id.imgWaterPhoto2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        // The app names the camera's output file in EXTRA_OUTPUT. A JPEG written under that name
        // in the pictures folder gives the app the camera's result.
        Uri shot = shadowOf(menu).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(new File(menu.getExternalFilesDir(Environment.DIRECTORY_PICTURES), shot.getLastPathSegment()));
        answer(menu, null);
        crop(menu, 2);
        // Slot 2 holds the cropped 340-wide picture, with the board drawn on it.
        assertEquals(340, width(page, R.id.imgWaterPhoto2));

        // A refused save keeps both photos for the next one.
        server.table("waterMst").remove(record);
        page.findViewById(R.id.btnWaterPhotoSave).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("파일이 업로드 되지 않았습니다."));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals(340, width(page, R.id.imgWaterPhoto2));
        // The record is put back so the next save is accepted.
        server.table("waterMst").add(record);

        page.findViewById(R.id.btnWaterPhotoSave).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The upload runs in the background, so both photo rows and the result dialog are awaited.
        waitUntil(() -> server.table("waterPhoto").size() == 2 && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("이미지가 업로드되었습니다.", shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        // photoCnt "1" is set "01 번".
        assertEquals("1", server.table("waterPhoto").get(0).get("photoCnt"));

        // Search brings the set back: the two thumbnails (160 wide) and an empty third slot.
        page.findViewById(R.id.btnWaterPhotoSearch).performClick();
        waitUntil(() -> width(page, R.id.imgWaterPhoto1) == 160 && width(page, R.id.imgWaterPhoto2) == 160);
        // Slot 3 had no photo, so it gets no 160-wide thumbnail.
        assertTrue(width(page, R.id.imgWaterPhoto3) != 160);
        assertEquals("01 번", numbers.getSelectedItem());

        page.findViewById(R.id.imgWaterPhoto1).performClick();
        // Tapping a filled slot after a search asks whether to delete its photo.
        Dialog delete = ShadowAlertDialog.getLatestAlertDialog();
        ((AlertDialog) delete).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> server.table("waterPhoto").size() == 1);
        // The row left is photo 2. Slot 1 empties while slot 2 keeps its thumbnail.
        assertEquals("2", server.table("waterPhoto").get(0).get("photoNo"));
        waitUntil(() -> width(page, R.id.imgWaterPhoto1) != 160 && width(page, R.id.imgWaterPhoto2) == 160);
        // Files are stored under water/<record id>/<set>/photo_<photo number>.jpg, and the deleted
        // photo's file is gone.
        assertFalse(new File(server.files.toFile(), "water/" + record.get("id") + "/1/photo_1.jpg").exists());
    }
}
