/*
 * Covers the smoke survey work list: choosing a business and a region lists their records, a
 * record opens into tabs with its photos, records are deleted together with their photos, and CSV
 * and PDF reports are made, downloaded and removed. setUp seeds business b1 with two regions, two
 * records under the first and one under the second, so each test can check that a region's list
 * and reports hold only that region's records. The openList helper drives both spinners in order
 * and returns the filled list; the tests then act on rows and buttons and check dialogs, backend
 * tables, stored files and the downloads folder.
 */
package com.teldarel.tdapp;

import static com.teldarel.tdapp.SmokeSupport.confirm;
import static com.teldarel.tdapp.SmokeSupport.row;
import static com.teldarel.tdapp.SmokeSupport.tapRow;
import static com.teldarel.tdapp.TestSupport.alertText;
import static com.teldarel.tdapp.TestSupport.openDrawerItem;
import static com.teldarel.tdapp.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SmokeReportTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(BackendServer.PORT);
        SmokeSupport.seedRegion(server);
        // A second region under b1, holding record s3 (ID-201), which no r1 list or report may
        // include.
        server.insert("smokeRegion", "id", "r2", "bpId", "b1", "regionName", "2분구", "regionDesc", "");
        SmokeSupport.seedRecord(server, "s1", "ID-001");
        SmokeSupport.seedRecord(server, "s2", "ID-002");
        server.insert("smokeMst", "id", "s3", "idNo", "ID-201", "checkLength", "80", "workDT", "20260311",
                "manholeNo", "MH-9", "manholeAddr", "구로동 3", "regionId", "r2", "photoPath", "/files/smoke/s3/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the list and picks business b1 and region r1, each once the screen has settled (as a
     * user's pick comes after the lists have loaded); returns the list of records.
     */
    private ListView openList(MenuActivity menu) {
        openDrawerItem(menu, R.id.smoke_work_list);
        Spinner bm = menu.findViewById(R.id.spinnerBM);
        // The business spinner holds one placeholder plus one entry per stored business, so the
        // expected count follows the table's size.
        waitUntil(() -> bm.getAdapter() != null && bm.getAdapter().getCount() == 1 + server.table("smokeBP").size());
        TestSupport.settle();
        bm.setSelection(1);
        Spinner region = menu.findViewById(R.id.spinnerRegion);
        // A count of 3 is the placeholder plus b1's regions r1 and r2; selecting position 1 lists
        // r1's two records, s1 and s2.
        waitUntil(() -> region.getAdapter() != null && region.getAdapter().getCount() == 3);
        TestSupport.settle();
        region.setSelection(1);
        ListView list = menu.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null && list.getCount() == 2);
        TestSupport.settle();
        return list;
    }

    private static String text(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static String lastAlertDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when the latest dialog is missing or already dismissed, so a confirmed
        // earlier dialog cannot satisfy a later wait.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void theRecordsOfAPickedRegionAreListed() {
        MenuActivity menu = SmokeSupport.startSignedUp(server);
        ListView list = openList(menu);
        assertEquals("송연조사 목록", menu.getTitle().toString());
        assertEquals("ID-001", text(list, 0, R.id.tv_IdNo));
        assertEquals("MH-ID-002", text(list, 1, R.id.tv_ManholeNo));
        assertEquals("1분구", text(list, 1, R.id.tv_RegionName));
    }

    @Test
    public void aRecordOpensIntoTheTabsWithItsPhotos() throws Exception {
        Path folder = Files.createDirectories(server.files.resolve("smoke/s2"));
        // A 160 by 160 thumbnail is stored where the record's photo row points, so the photo tab
        // can load it from the server.
        ImageIO.write(new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB), "jpg", folder.resolve("thumb_1.jpg").toFile());
        server.insert("smokePhoto", "smokeId", "s2", "photoGubun", "1", "photoNo", "1", "photoName", "1.jpg",
                "thumName", "thumb_1.jpg", "backPhotoName", "-", "backThumName", "-", "divCode", "-", "chkCode", "-",
                "chkName", "-", "address1", "-", "address2", "-", "drainageName", "-", "longitude", "-", "latitude", "-");
        MenuActivity menu = SmokeSupport.startSignedUp(server);
        tapRow(openList(menu), 1);
        waitUntil(() -> menu.findViewById(R.id.editIDNo) != null);
        TestSupport.settle();
        assertEquals("ID-002", ((TextView) menu.findViewById(R.id.editIDNo)).getText().toString());

        ((TabLayout) menu.findViewById(R.id.tabLayout)).getTabAt(1).select();
        ImageView photo = menu.findViewById(R.id.imgInstPhoto1);
        waitUntil(() -> {
            Drawable shown = photo.getDrawable();
            // The wait ends only when the drawable is 160 high, which is the thumbnail and not the
            // empty frame.
            return shown != null && shown.getIntrinsicHeight() == 160; // the thumbnail, not the empty frame
        });
    }

    @Test
    public void aRecordIsDeletedWithItsPhotos() {
        server.insert("smokePhoto", "smokeId", "s1", "photoGubun", "2", "photoNo", "p1", "photoName", "-",
                "thumName", "-", "backPhotoName", "-", "backThumName", "-");
        MenuActivity menu = SmokeSupport.startSignedUp(server);
        ListView list = openList(menu);
        // Deleting s1 removes its photo row too; s2 and the other region's s3 remain in the master
        // table.
        row(list, 0).findViewById(R.id.iv_imgDelete).performClick();
        confirm();
        waitUntil(() -> list.getCount() == 1);
        assertEquals("ID-002", text(list, 0, R.id.tv_IdNo));
        assertEquals(2, server.table("smokeMst").size());
        assertTrue(server.table("smokePhoto").isEmpty());
    }

    @Test
    public void reportsAreMadeDownloadedAndDeleted() throws Exception {
        MenuActivity menu = SmokeSupport.startSignedUp(server);
        openList(menu);
        TestSupport.settle();
        // The first click of each report button generates the report on the server; a later click
        // downloads it.
        menu.findViewById(R.id.btnCSV).performClick();
        waitUntil(() -> "CSV 보고서가 생성되었습니다.".equals(alertText()));
        menu.findViewById(R.id.btnPDF).performClick();
        waitUntil(() -> "PDF 보고서가 생성되었습니다.".equals(alertText()));
        TestSupport.settle();

        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        menu.findViewById(R.id.btnCSV).performClick();
        waitUntil(() -> "보고서가 다운로드 되었습니다.".equals(lastAlertDialogMessage()));
        confirm();
        menu.findViewById(R.id.btnPDF).performClick();
        // The PDF download is waited for on the file itself before the message is checked.
        waitUntil(() -> downloads.listFiles((dir, name) -> name.endsWith("_smoke_report.pdf")).length == 1);
        waitUntil(() -> "보고서가 다운로드 되었습니다.".equals(lastAlertDialogMessage()));
        confirm();
        String csv = Files.readString(downloads.listFiles((dir, name) -> name.endsWith("_smoke_report.csv"))[0].toPath(),
                StandardCharsets.UTF_8);
        // The CSV quotes each record of r1 and leaves out ID-201 of region r2; the PDF text
        // carries the business and region names as well.
        assertTrue(csv.contains("\"ID-001\"") && csv.contains("\"ID-002\"") && !csv.contains("ID-201"));
        try (PDDocument pdf = Loader.loadPDF(downloads.listFiles((dir, name) -> name.endsWith("_smoke_report.pdf"))[0])) {
            String text = new PDFTextStripper().getText(pdf);
            assertTrue(text.contains("가산 사업 1분구") && text.contains("ID-002") && !text.contains("ID-201"));
        }

        // A report file that is gone from the server is not reported as downloaded.
        Files.delete(server.files.resolve("smoke/report/r1/smoke_report.csv"));
        // With the server's CSV file removed, the download reports failure rather than success.
        menu.findViewById(R.id.btnCSV).performClick();
        waitUntil(() -> "보고서를 다운로드하지 못했습니다.".equals(lastAlertDialogMessage()));
        confirm();

        // Deleting the reports empties the report table and removes the stored PDF.
        menu.findViewById(R.id.btnReportTrash).performClick();
        waitUntil(() -> server.table("smokeReport").isEmpty());
        assertTrue(Files.notExists(server.files.resolve("smoke/report/r1/smoke_report.pdf")));
    }

    @Test
    public void anotherBusinessLeavesNoRecordOrReportOfTheOldRegion() {
        server.insert("smokeBP", "id", "b2", "divCode", SmokeSupport.COMPANY, "bmName", "구로 사업", "bmDesc", "");
        MenuActivity menu = SmokeSupport.startSignedUp(server);
        ListView list = openList(menu);
        menu.findViewById(R.id.btnPDF).performClick();
        waitUntil(() -> "PDF 보고서가 생성되었습니다.".equals(alertText()));
        TestSupport.settle();

        ((Spinner) menu.findViewById(R.id.spinnerBM)).setSelection(2);
        Spinner region = menu.findViewById(R.id.spinnerRegion);
        // Business b2 has no regions, so the region spinner keeps only its placeholder and the old
        // region's records are cleared from the list.
        waitUntil(() -> region.getAdapter().getCount() == 1);
        TestSupport.settle();
        assertEquals(0, list.getCount());
        menu.findViewById(R.id.btnPDF).performClick();
        // With no region selected, the PDF button asks for one instead of reusing the old region.
        assertEquals("처리분구를 선택 하세요", alertText());
    }

    @Test
    public void answersAfterTheListIsGoneAreDropped() {
        MenuActivity menu = SmokeSupport.startSignedUp(server);
        ListView list = openList(menu);
        synchronized (server) { // the stand-in answers once the screen is gone
            // Tapping a row and changing the region each send a request whose answer is held back
            // until the screen has already moved to the O&M screen.
            tapRow(list, 0);
            ((Spinner) menu.findViewById(R.id.spinnerRegion)).setSelection(2);
            shadowOf(Looper.getMainLooper()).idle();
            openDrawerItem(menu, R.id.smoke_oa);
        }
        TestSupport.settle();
        assertEquals("송연조사 O&M", menu.getTitle().toString());
    }
}
