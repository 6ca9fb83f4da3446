/*
 * Tests the water survey list screen against a BackendServer seeded with one business, two regions
 * and four records. 가평읍 has two branches and 청평면 one. openRound2 opens the list from the drawer
 * and narrows it to business 1, 가평읍 and round 2, which leaves records 101 and 102. From there the
 * tests open a record into the water tabs, delete one, or make, download and delete the PDF
 * report, and check both the screen and the server's tables and files. WaterOaTest.realSpinners is
 * turned on in setUp and off in tearDown.
 */
package com.teldarel.tdapp;

import static com.teldarel.tdapp.TestSupport.alertText;
import static com.teldarel.tdapp.TestSupport.openDrawerItem;
import static com.teldarel.tdapp.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.teldarel.tdapp.view.water.WaterTabFragment;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WaterListTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(BackendServer.PORT);
        // Signs up the device that TestSupport.startApp then starts with.
        WaterOaTest.signUp(server);
        WaterOaTest.realSpinners(true);
        server.insert("waterBP", "id", "1", "divCode", "01001", "bmName", "2026 상반기", "bmDesc", "");
        server.insert("waterRegion", "id", "11", "bpId", "1", "regionName", "가평읍", "regionDesc", "");
        server.insert("waterRegion", "id", "12", "bpId", "1", "regionName", "청평면", "regionDesc", "");
        server.insert("waterBranch", "id", "21", "regionId", "11", "branchName", "가평1리", "branchDesc", "");
        server.insert("waterBranch", "id", "22", "regionId", "11", "branchName", "가평2리", "branchDesc", "");
        server.insert("waterBranch", "id", "23", "regionId", "12", "branchName", "청평1리", "branchDesc", "");
        // With 가평읍 and round 2 chosen, 101 and 102 match; 103 is round 3 and 104 is in 청평면, so the
        // list holds the two rows openRound2 waits for.
        server.insert("waterMst", "id", "101", "waterCnt", "2", "workDT", "20260105", "branchId", "21");
        server.insert("waterMst", "id", "102", "waterCnt", "2", "workDT", "20260107", "branchId", "22");
        server.insert("waterMst", "id", "103", "waterCnt", "3", "workDT", "20260110", "branchId", "21");
        server.insert("waterMst", "id", "104", "waterCnt", "2", "workDT", "20260111", "branchId", "23");
    }

    @After
    public void tearDown() {
        WaterOaTest.realSpinners(false);
        server.stop();
    }

    /** Opens the list and picks the business, 가평읍 and round 2; returns the list. */
    private ListView openRound2(MenuActivity menu) {
        openDrawerItem(menu, R.id.water_work_list);
        assertEquals("수도 조사 목록", menu.getTitle().toString());
        Spinner bm = menu.findViewById(R.id.spinnerWaterBM);
        Spinner region = menu.findViewById(R.id.spinnerWaterRegion);
        // The business spinner holds business 1 plus one more entry; the region spinner only needs
        // an adapter at this point.
        waitUntil(() -> bm.getCount() == 2 && region.getAdapter() != null);
        TestSupport.settle();
        bm.setSelection(1);
        // Three entries once business 1 is chosen: the two regions plus one more, so position 1 is
        // taken as 가평읍.
        waitUntil(() -> region.getCount() == 3);
        TestSupport.settle();
        region.setSelection(1);
        TestSupport.settle();
        ((Spinner) menu.findViewById(R.id.spinnerWaterCnt)).setSelection(2);
        ListView list = menu.findViewById(R.id.listView);
        // The row count 2 is the check that all three filters took effect.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        TestSupport.settle();
        return list;
    }

    /**
     * Settles after the tap so the request the answer starts can finish before the caller checks
     * the result.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
    }

    @Test
    public void theRecordsOfARegionAndRoundAreListed() {
        ListView list = openRound2(TestSupport.startApp());
        assertEquals(List.of("가평1리", "가평2리"), WaterOaTest.rows(list));
        // No report yet: the PDF button makes one, and no alert pops up.
        assertNull(alertText());
    }

    @Test
    public void aRecordOpensIntoTheWaterTabs() {
        MenuActivity menu = TestSupport.startApp();
        ListView list = openRound2(menu);
        // Position 1 is 가평2리, record 102; the list item click is handed a null view.
        list.performItemClick(null, 1, 1);
        TestSupport.settle();
        Fragment shown = menu.getSupportFragmentManager().findFragmentById(R.id.content_fragment_layout);
        assertTrue(shown instanceof WaterTabFragment);
        Spinner branch = menu.findViewById(R.id.spinnerWaterBranch);
        // Three entries are the two branches of 가평읍 plus one more, and the record's branch is
        // preselected.
        waitUntil(() -> branch.getCount() == 3 && "가평2리".equals(branch.getSelectedItem()));
        assertEquals("02 차", ((Spinner) menu.findViewById(R.id.spinnerWaterCnt)).getSelectedItem());
        assertEquals("2026-01-07", ((EditText) menu.findViewById(R.id.editWaterWorkDT)).getText().toString());
        // "변경" marks an opened existing record, so the save below updates it instead of adding
        // one.
        assertEquals("변경", ((Button) menu.findViewById(R.id.btnWaterInfoSave)).getText().toString());

        // Changed, the record keeps its id.
        ((Spinner) menu.findViewById(R.id.spinnerWaterCnt)).setSelection(3);
        TestSupport.settle();
        menu.findViewById(R.id.btnWaterInfoSave).performClick();
        // Record 102 now holds round 3, and the size check confirms no fifth row was added.
        waitUntil(() -> "3".equals(server.find("waterMst", "id", "102").get("waterCnt")));
        assertEquals(4, server.table("waterMst").size());
    }

    @Test
    public void aRecordIsDeleted() {
        ListView list = openRound2(TestSupport.startApp());
        // The row view is built from the adapter instead of the list's children; row 0 is 가평1리,
        // record 101.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_imgWaterBranchDelete).performClick();
        confirm();
        waitUntil(() -> WaterOaTest.rows(list).equals(List.of("가평2리")));
        assertNull(server.find("waterMst", "id", "101"));
        // Four seeded records minus the deleted one.
        assertEquals(3, server.table("waterMst").size());
    }

    @Test
    public void thePdfReportIsMadeDownloadedAndDeleted() throws Exception {
        MenuActivity menu = TestSupport.startApp();
        openRound2(menu);
        menu.findViewById(R.id.btnWaterPDF).performClick();
        // The first tap makes the report; its message comes through the app's custom dialog.
        waitUntil(() -> "보고서를 생성하였습니다.".equals(alertText()));
        // The only report row; pdfName names the file under water/report in the server's files
        // folder.
        Map<String, String> report = server.table("waterReport").get(0);
        Path file = server.files.resolve("water/report/" + report.get("pdfName"));
        assertTrue(Files.exists(file));

        // Once the report state is back, the button downloads the PDF into Downloads.
        TestSupport.settle();
        menu.findViewById(R.id.btnWaterPDF).performClick();
        // The download result comes in a standard AlertDialog, unlike the creation message.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("보고서가 다운로드 되었습니다.", shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(1, saved.length);
        // The saved copy gets a prefix ending in "_" before the server's file name.
        assertTrue(saved[0].getName().endsWith("_" + report.get("pdfName")));
        try (PDDocument pdf = Loader.loadPDF(saved[0])) {
            String text = new PDFTextStripper().getText(pdf);
            assertTrue(text.contains("가평읍 2 차"));
            // The report covers only 가평읍 round 2: both of its branches, not 청평1리, and record 102's
            // date.
            assertTrue(text.contains("가평1리") && text.contains("가평2리") && !text.contains("청평1리"));
            assertTrue(text.contains("2026-01-07"));
        }

        // Trash removes both the report row and its file on the server.
        menu.findViewById(R.id.btnWaterReportTrash).performClick();
        waitUntil(() -> server.table("waterReport").isEmpty());
        assertTrue(Files.notExists(file));
    }

    @Test
    public void aFailedDownloadSaysSo() throws Exception {
        MenuActivity menu = TestSupport.startApp();
        openRound2(menu);
        menu.findViewById(R.id.btnWaterPDF).performClick();
        waitUntil(() -> "보고서를 생성하였습니다.".equals(alertText()));
        TestSupport.settle();
        // The file is gone from the server while the screen still offers it.
        Map<String, String> report = server.table("waterReport").get(0);
        // The report row stays, so the button still offers a download.
        Files.delete(server.files.resolve("water/report/" + report.get("pdfName")));
        menu.findViewById(R.id.btnWaterPDF).performClick();
        waitUntil(() -> "보고서를 다운로드하지 못했습니다.".equals(alertText()));
        // No AlertDialog was ever shown, so the download success dialog did not appear.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        // listFiles gives null when Downloads does not exist, which counts as nothing saved.
        assertTrue(saved == null || saved.length == 0);
    }
}
