/*
 * Tests the manhole work list screen and its reports. setUp seeds one business (id 11), one region
 * (21) under it, and two manholes in that region (31 "M-7" at depth 1.8, 32 "M-8" at depth 2.4),
 * then opens manhole_work_list. pickRegion selects position 1 in both spinners and waits for the
 * two rows. Tests check the row texts, opening a manhole in ManholeTabFragment, deleting with its
 * records, making, downloading and trashing reports, and replies that arrive after the screen is
 * left or the activity is stopped. Report state is read from the resource behind each button's
 * background.
 */
package com.teldarel.tdapp;

import static com.teldarel.tdapp.ManholeSupport.confirm;
import static com.teldarel.tdapp.ManholeSupport.count;
import static com.teldarel.tdapp.ManholeSupport.row;
import static com.teldarel.tdapp.TestSupport.alertText;
import static com.teldarel.tdapp.TestSupport.openDrawerItem;
import static com.teldarel.tdapp.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.AlertDialog;
import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.teldarel.tdapp.utils.ObjectUtils;
import com.teldarel.tdapp.view.manhole.ManholeOaTabFragment;
import com.teldarel.tdapp.view.manhole.ManholeTabFragment;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ManholeReportTest {

    private BackendServer server;
    private MenuActivity menu;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(BackendServer.PORT);
        server.insert("manholeBP", "id", "11", "divCode", "01001", "bmName", "하수관로 정비", "bmDesc", "");
        server.insert("manholeRegion", "id", "21", "bpId", "11", "regionName", "1처리구역", "regionDesc", "");
        // Each triple is id, manholeNo and depth; the other fields are the same for both manholes.
        for (String[] m : new String[][]{{"31", "M-7", "1.8"}, {"32", "M-8", "2.4"}}) {
            server.insert("manhole", "id", m[0], "mapNo", "D-1", "manholeNo", m[1], "capSize", "600", "insideUnit", "2",
                    "insideSize", "900", "depth", m[2], "workDT", "20260105", "workTime", "0000", "regionId", "21");
        }
        menu = ManholeSupport.startSignedUp(server);
        openDrawerItem(menu, R.id.manhole_work_list);
        list = menu.findViewById(R.id.listView);
    }

    @After
    public void tearDown() {
        ManholeSupport.stop(server);
    }

    private void pickRegion() {
        Spinner bm = menu.findViewById(R.id.spinnerManholeBM);
        Spinner region = menu.findViewById(R.id.spinnerManholeRegion);
        // A count of 2 means one business plus the non-business entry. The region adapter must
        // also exist before anything is selected.
        waitUntil(() -> bm.getAdapter() != null && bm.getAdapter().getCount() == 2 && region.getAdapter() != null);
        bm.setSelection(1);
        waitUntil(() -> region.getAdapter() != null && region.getAdapter().getCount() == 2);
        region.setSelection(1);
        waitUntil(() -> count(list) == 2);
        TestSupport.settle();
    }

    private String rowText(int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the button's current background was created from. The "_un" icons
     * mark a report not yet made.
     */
    private int background(int buttonId) {
        return shadowOf(menu.findViewById(buttonId).getBackground()).getCreatedFromResId();
    }

    /**
     * Returns null when there is no dialog or the latest one is closed. After a confirmed dialog,
     * a poll therefore waits for a new one to show.
     */
    private String lastAlertDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void regionsManholesAreListedAndOneOpensInTheWorkTabs() {
        assertEquals("맨홀 조사 목록", menu.getTitle().toString());
        pickRegion();
        assertEquals("M-7", rowText(0, R.id.tv_ManholeNo));
        assertEquals("1처리구역", rowText(0, R.id.tv_ManholeRegionName));
        assertEquals("2.4", rowText(1, R.id.tv_ManholeDepth));

        // Row 1 is M-8. Opening it must fill the work tabs and store manhole id 32 in the manhole
        // preferences.
        list.performItemClick(row(list, 1), 1, 1);
        waitUntil(() -> menu.getSupportFragmentManager().findFragmentById(R.id.content_fragment_layout) instanceof ManholeTabFragment);
        waitUntil(() -> ((EditText) menu.findViewById(R.id.editManholeNo)).getText().toString().equals("M-8"));
        assertEquals("2.4", ((EditText) menu.findViewById(R.id.editManholeDepth)).getText().toString());
        assertEquals("32", ObjectUtils.getManholePref(menu).getManholeID());
    }

    @Test
    public void manholeIsDeletedWithItsRecords() {
        // A diag record for manhole 31 (M-7). Deleting that row must remove the record too.
        server.insert("manholeDiag", "manholeId", "31", "diagId", "02001", "diagResult", "1");
        pickRegion();
        row(list, 0).findViewById(R.id.iv_imgManholeDelete).performClick();
        confirm();
        waitUntil(() -> count(list) == 1 && rowText(0, R.id.tv_ManholeNo).equals("M-8"));
        assertNull(server.find("manhole", "id", "31"));
        assertTrue(server.table("manholeDiag").isEmpty());
    }

    /** Taps a report button and waits for the download to end; returns the file it wrote. */
    private File download(int buttonId) throws Exception {
        // A missing directory counts as 0 files, and exactly one file must be added. The loop
        // keeps in files[0] the newest file; on equal times the later one in list order wins, so
        // [a@5, b@9, c@9] gives c.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        int before = downloads.exists() ? downloads.list().length : 0;
        menu.findViewById(buttonId).performClick();
        waitUntil(() -> lastAlertDialogMessage() != null);
        assertEquals("보고서가 다운로드 되었습니다.", lastAlertDialogMessage());
        confirm();
        TestSupport.settle();
        File[] files = downloads.listFiles();
        assertEquals(before + 1, files.length);
        for (File file : files) {
            if (file.lastModified() >= files[0].lastModified()) files[0] = file;
        }
        return files[0];
    }

    /**
     * Tapping a button whose report is not made yet makes it. The wait ends when the button's
     * background switches to the made icon.
     */
    private void make(int buttonId, int madeBackground) {
        menu.findViewById(buttonId).performClick();
        waitUntil(() -> background(buttonId) == madeBackground);
    }

    @Test
    public void reportsAreMadeDownloadedAndDeleted() throws Exception {
        pickRegion();
        assertEquals(R.mipmap.ic_manhole_csv_un, background(R.id.btnManholeCSV));
        make(R.id.btnManholeCSV, R.mipmap.ic_manhole_csv);
        assertEquals("CSV 보고서가 생성되었습니다.", alertText());
        make(R.id.btnManholePDF, R.mipmap.ic_manhole_pdf);

        // A second tap on a made report downloads it.
        File csv = download(R.id.btnManholeCSV);
        assertTrue(csv.getName().endsWith(".csv"));
        String text = new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("\"1처리구역\",\"M-7\"") && text.contains("\"M-8\""));

        File pdf = download(R.id.btnManholePDF);
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            String pdfText = new PDFTextStripper().getText(doc);
            assertTrue(pdfText, pdfText.contains("M-7") && pdfText.contains("M-8") && pdfText.contains("한빛환경"));
        }

        // Trash must reset both icons and empty the manholeReport table.
        menu.findViewById(R.id.btnManholeReportTrash).performClick();
        waitUntil(() -> background(R.id.btnManholePDF) == R.mipmap.ic_manhole_pdf_un
                && background(R.id.btnManholeCSV) == R.mipmap.ic_manhole_csv_un);
        assertTrue(server.table("manholeReport").isEmpty());
    }

    @Test
    public void reportWithoutRegionGetsTheScreensMessage() {
        // Only the business spinner is awaited, and no region is picked, so the PDF tap must raise
        // the region alert and store no report.
        Spinner bm = menu.findViewById(R.id.spinnerManholeBM);
        waitUntil(() -> bm.getAdapter() != null && bm.getAdapter().getCount() == 2);
        menu.findViewById(R.id.btnManholePDF).performClick();
        assertEquals("처리구역을 선택 하세요", alertText());
        TestSupport.settle();
        assertTrue(server.table("manholeReport").isEmpty());
    }

    @Test
    public void failedDownloadIsToldApart() throws Exception {
        pickRegion();
        make(R.id.btnManholeCSV, R.mipmap.ic_manhole_csv);
        // Deleting the made CSV from the server's file store makes the next download fail and show
        // the failure message instead of success.
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(server.files)) {
            files.filter(p -> p.toString().endsWith(".csv")).forEach(p -> p.toFile().delete());
        }
        menu.findViewById(R.id.btnManholeCSV).performClick();
        waitUntil(() -> lastAlertDialogMessage() != null);
        assertEquals("보고서를 다운로드하지 못했습니다.", lastAlertDialogMessage());
    }

    @Test
    public void answersAfterTheListIsLeftAreDropped() {
        Spinner bm = menu.findViewById(R.id.spinnerManholeBM);
        Spinner region = menu.findViewById(R.id.spinnerManholeRegion);
        waitUntil(() -> bm.getAdapter() != null && bm.getAdapter().getCount() == 2 && region.getAdapter() != null);
        bm.setSelection(1);
        waitUntil(() -> region.getAdapter() != null && region.getAdapter().getCount() == 2);
        TestSupport.settle();
        // First the region list reply, then a manhole's reply, is held while the menu moves to
        // manhole_oa. The final fragment check shows that neither late reply pulled the screen
        // back.
        synchronized (server) { // the stand-in answers nothing until the block ends
            region.setSelection(1);
            shadowOf(Looper.getMainLooper()).idle();
            openDrawerItem(menu, R.id.manhole_oa);
        }
        TestSupport.settle();

        openDrawerItem(menu, R.id.manhole_work_list);
        list = menu.findViewById(R.id.listView);
        pickRegion();
        synchronized (server) {
            list.performItemClick(row(list, 1), 1, 1);
            openDrawerItem(menu, R.id.manhole_oa);
        }
        TestSupport.settle();
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.content_fragment_layout) instanceof ManholeOaTabFragment);
    }

    /** Runs one of Activity's lifecycle steps as the system does when the app leaves or comes back. */
    private void lifecycle(String step, ReflectionHelpers.ClassParameter<?>... arguments) {
        // Calls Activity's lifecycle method by name with the given typed arguments, for steps the
        // test cannot reach through the public API.
        ReflectionHelpers.callInstanceMethod(Activity.class, menu, step, arguments);
    }

    @Test
    public void manholeTappedBeforeTheAppWentAwayOpensOnReturn() {
        pickRegion();
        // The manhole is tapped while replies are held, then the activity is paused, stopped and
        // has its state saved. The reply arrives during settle while the activity is stopped, and
        // after restart and resume the manhole must still open with M-8.
        synchronized (server) { // the stand-in answers nothing until the block ends
            list.performItemClick(row(list, 1), 1, 1);
            lifecycle("performPause");
            lifecycle("performStop", from(boolean.class, true), from(String.class, "stop"));
            InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(menu, new Bundle());
        }
        TestSupport.settle();
        lifecycle("performRestart", from(boolean.class, true));
        lifecycle("performResume", from(boolean.class, false), from(String.class, "resume"));
        waitUntil(() -> menu.getSupportFragmentManager().findFragmentById(R.id.content_fragment_layout) instanceof ManholeTabFragment);
        waitUntil(() -> ((EditText) menu.findViewById(R.id.editManholeNo)).getText().toString().equals("M-8"));
    }
}
