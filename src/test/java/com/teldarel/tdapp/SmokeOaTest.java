/*
 * Covers the smoke survey O&M screen, where a company's businesses are kept on the first tab and
 * the regions of a picked business on the second, against a local backend that is restarted for
 * each test. Each test signs the device up through SmokeSupport, opens the screen from the drawer
 * and saves, renames or deletes entries through the edit fields, buttons and row icons, then
 * checks both the on-screen lists and the backend tables. Saves always pass through a confirmation
 * dialog before a request goes out. The last tests hold the server's monitor while leaving the
 * screen, so that late answers arrive after it is gone and must be dropped.
 */
package com.teldarel.tdapp;

import static com.teldarel.tdapp.SmokeSupport.COMPANY;
import static com.teldarel.tdapp.SmokeSupport.confirm;
import static com.teldarel.tdapp.SmokeSupport.row;
import static com.teldarel.tdapp.SmokeSupport.tapRow;
import static com.teldarel.tdapp.TestSupport.alertText;
import static com.teldarel.tdapp.TestSupport.openDrawerItem;
import static com.teldarel.tdapp.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SmokeOaTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(BackendServer.PORT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Signs the device up and opens the O&M screen from the drawer; all tests but one start here.
     */
    private MenuActivity openOa() {
        MenuActivity menu = SmokeSupport.startSignedUp(server);
        openDrawerItem(menu, R.id.smoke_oa);
        return menu;
    }

    /**
     * Types the name, taps save and confirms, since every save asks before sending.
     */
    private void save(MenuActivity menu, int edit, int button, String name) {
        ((EditText) menu.findViewById(edit)).setText(name);
        menu.findViewById(button).performClick();
        confirm();
    }

    private static String rowText(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void businessesAreAddedRenamedAndDeleted() {
        MenuActivity menu = openOa();
        assertEquals("송연조사 O&M", menu.getTitle().toString());
        ListView list = menu.findViewById(R.id.listView);

        save(menu, R.id.editOnMBM, R.id.btnOnMBMSave, "가산 사업");
        // Each save reloads the list, so the wait on the count also waits for the server's answer.
        waitUntil(() -> list.getCount() == 1);
        save(menu, R.id.editOnMBM, R.id.btnOnMBMSave, "구로 사업");
        waitUntil(() -> list.getCount() == 2);
        assertEquals("구로 사업", rowText(list, 1, R.id.tv_BM));

        // Tapping a row loads its name into the edit field, which turns the next save into a
        // rename; the count stays at 2 afterwards.
        tapRow(list, 0);
        assertEquals("가산 사업", ((EditText) menu.findViewById(R.id.editOnMBM)).getText().toString());
        save(menu, R.id.editOnMBM, R.id.btnOnMBMSave, "가산 1단계 사업");
        waitUntil(() -> list.getCount() == 2 && rowText(list, 0, R.id.tv_BM).equals("가산 1단계 사업"));

        row(list, 1).findViewById(R.id.iv_imgBMDelete).performClick();
        confirm();
        waitUntil(() -> list.getCount() == 1);
        // Besides the list on screen, the backend must hold only the renamed business, tied to the
        // signed-up company.
        List<Map<String, String>> stored = server.table("smokeBP");
        assertEquals(1, stored.size());
        assertEquals("가산 1단계 사업", stored.get(0).get("bmName"));
        assertEquals(COMPANY, stored.get(0).get("divCode"));
    }

    @Test
    public void regionsOfAPickedBusinessAreAddedAndDeleted() {
        server.insert("smokeBP", "id", "b1", "divCode", COMPANY, "bmName", "가산 사업", "bmDesc", "");
        server.insert("smokeBP", "id", "b2", "divCode", COMPANY, "bmName", "구로 사업", "bmDesc", "");
        MenuActivity menu = openOa();
        ((TabLayout) menu.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Spinner spinner = menu.findViewById(R.id.spinnerOnMBM);
        // A count of 3 is the placeholder plus businesses b1 and b2; settling before and after the
        // selection lets the default selection's region request finish first.
        waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 3);
        TestSupport.settle();
        spinner.setSelection(2);
        TestSupport.settle(); // the first selection's region list is still on its way
        // The lookup starts from the spinner's parent so it returns this tab's list rather than
        // another view with the same id.
        ListView list = ((View) spinner.getParent()).findViewById(R.id.listView); // the tab's own list

        save(menu, R.id.editOnMBMRegion, R.id.btnOnMRegionSave, "1분구");
        waitUntil(() -> list.getAdapter() != null && list.getCount() == 1);
        save(menu, R.id.editOnMBMRegion, R.id.btnOnMRegionSave, "2분구");
        waitUntil(() -> list.getCount() == 2);
        // Saving regions must not reset the business spinner; it stays on b2.
        assertEquals(2, spinner.getSelectedItemPosition());

        row(list, 0).findViewById(R.id.iv_imgRegionDelete).performClick();
        confirm();
        waitUntil(() -> list.getCount() == 1);
        assertEquals("2분구", rowText(list, 0, R.id.tv_Region));
        List<Map<String, String>> stored = server.table("smokeRegion");
        assertEquals(1, stored.size());
        // The remaining region belongs to b2, the business picked in the spinner.
        assertEquals("b2", stored.get(0).get("bpId"));
    }

    @Test
    public void saveWithoutANameGetsTheScreensMessage() {
        server.insert("smokeBP", "id", "b1", "divCode", COMPANY, "bmName", "가산 사업", "bmDesc", "");
        MenuActivity menu = openOa();
        waitUntil(() -> ((ListView) menu.findViewById(R.id.listView)).getCount() == 1);
        // Both checks run before any request, so each alert can be read at once without waiting.
        menu.findViewById(R.id.btnOnMBMSave).performClick();
        assertEquals("사업명을 입력 하세요", alertText());

        ((TabLayout) menu.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Spinner spinner = menu.findViewById(R.id.spinnerOnMBM);
        waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 2);
        TestSupport.settle();
        menu.findViewById(R.id.btnOnMRegionSave).performClick();
        // Saving a region with only the placeholder selected asks for a business first; once one
        // is chosen, the empty region name is refused instead.
        assertEquals("사업을 선택 하세요", alertText());
        spinner.setSelection(1);
        TestSupport.settle();
        menu.findViewById(R.id.btnOnMRegionSave).performClick();
        assertEquals("처리구역을 입력 하세요", alertText());
        assertEquals(1, server.table("smokeBP").size());
        assertTrue(server.table("smokeRegion").isEmpty());
    }

    @Test
    public void aSaveWhileTheBackendIsDownShowsTheConnectionError() {
        MenuActivity menu = openOa();
        ListView list = menu.findViewById(R.id.listView);
        // Stopping the backend after the screen has loaded makes the save's connection fail, which
        // the screen reports in a toast.
        server.stop();
        save(menu, R.id.editOnMBM, R.id.btnOnMBMSave, "가산 사업");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("refused"));
        // The failed save adds nothing to the business list.
        assertEquals(0, list.getCount());
    }

    @Test
    public void listsThatArriveLateNeitherStopASaveNorFollowTheScreenOut() {
        SmokeSupport.seedRegion(server);
        MenuActivity menu = SmokeSupport.startSignedUp(server);
        synchronized (server) { // the stand-in answers the business lists once the screen is gone
            openDrawerItem(menu, R.id.smoke_oa);
            ((TabLayout) menu.findViewById(R.id.tabLayout)).getTabAt(1).select();
            // The missing-business check must answer even while the business list is still
            // pending.
            menu.findViewById(R.id.btnOnMRegionSave).performClick();
            assertEquals("사업을 선택 하세요", alertText());
            openDrawerItem(menu, R.id.smoke_work_list);
        }
        TestSupport.settle();

        openDrawerItem(menu, R.id.smoke_oa);
        ((TabLayout) menu.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Spinner spinner = menu.findViewById(R.id.spinnerOnMBM);
        waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 2);
        TestSupport.settle();
        synchronized (server) { // and the region list too
            // Idling the main looper delivers the selection so its region request is sent before
            // the screen is left.
            spinner.setSelection(1);
            shadowOf(Looper.getMainLooper()).idle();
            openDrawerItem(menu, R.id.smoke_work_list);
        }
        TestSupport.settle();
        // The title shows the work list screen, so none of the late answers pulled the O&M screen
        // back.
        assertEquals("송연조사 목록", menu.getTitle().toString());
    }
}
