/*
 * Robolectric tests of the water O&M screen, whose three tabs keep businesses, regions under a
 * business, and branches under a region. Each test gets its own BackendServer with a signed-up
 * device and often seeds rows into it. It then drives the screen by taps, spinner picks and dialog
 * answers, and checks both the rows the lists show and the rows the server's tables hold. Saves
 * and list loads run in the background, so each list check waits with waitUntil or follows
 * TestSupport.settle. WaterWorkTest reuses signUp, realSpinners and page.
 */
package com.teldarel.tdapp;

import static com.teldarel.tdapp.TestSupport.alertText;
import static com.teldarel.tdapp.TestSupport.openDrawerItem;
import static com.teldarel.tdapp.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.teldarel.tdapp.databinding.FragmentWaterOnmTabBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WaterOaTest {

    /**
     * Built anew for each test and stopped after it. Tests seed it with insert and read back what
     * the app sent through table and select.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(BackendServer.PORT);
        signUp(server);
        // Set before any test opens a screen, because the first spinner pick already starts a list
        // load.
        realSpinners(true);
    }

    @After
    public void tearDown() {
        // Cleared again so that test classes run later in the same JVM get Robolectric's own
        // spinner behaviour.
        realSpinners(false);
        server.stop();
    }

    /**
     * Robolectric's Spinner.setSelection calls the listener at once and then again when the
     * selection settles; a device calls it once. The screens start a list task from the listener,
     * so these tests ask for the device's behaviour.
     */
    static void realSpinners(boolean on) {
        // Clearing rather than setting "false" leaves the property as if it had never been set.
        if (on) System.setProperty("robolectric.useRealSpinnerSelection", "true");
        else System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** A device signed up with company 01001, so the screens ask for that company's data. */
    static void signUp(BackendServer server) {
        // The deviceId is the one the app runs with, so the apiCheckServiceAuth handler finds this
        // row and hands back these nine fields. companyId 01001 is what saved businesses carry as
        // divCode. "-" for the push token is also what apiRegServiceAuth stores for a device that
        // signs up without one.
        server.insert("device", "deviceId", TestSupport.DEVICE_ID, "companyId", "01001", "companyName", "한빛환경",
                "userName", "홍길동", "userHP", "01012345678", "authGubun", "Y", "deviceType", "14001",
                "appVersion", "1.0", "pushToken", "-", "pushTokenDT", "-");
    }

    /** Opens the water O&M screen on the given tab (0 businesses, 1 regions, 2 branches). */
    static MenuActivity openTab(int tab) {
        // Starts the app, opens the screen from the drawer, then picks the tab. The second settle
        // lets the chosen tab's fragment resume and start its list load before the caller looks at
        // it. A tab index outside 0 to 2 makes getTabAt return null, so the select call fails.
        MenuActivity menu = TestSupport.startApp();
        TestSupport.settle();
        openDrawerItem(menu, R.id.water_oa);
        TabLayout tabs = menu.findViewById(R.id.tabLayout);
        tabs.getTabAt(tab).select();
        TestSupport.settle();
        return menu;
    }

    /** The view of the tab shown: the only resumed fragment of the tab host. */
    static View page(MenuActivity menu) {
        // The content area holds the tab host, and the tab pages are its child fragments.
        Fragment host = menu.getSupportFragmentManager().findFragmentById(R.id.content_fragment_layout);
        for (Fragment tab : host.getChildFragmentManager().getFragments()) {
            // Only the selected tab's page is resumed. The view belongs to that tab, so a test
            // that switches tabs must call page again.
            if (tab.isResumed()) return tab.getView();
        }
        // Reached when no tab page is resumed yet, for instance when called before the screen has
        // settled.
        throw new AssertionError("no tab shown");
    }

    /** The names the list's rows show. */
    static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // With no adapter yet, the loop does not run and the result is empty. Each row is built
        // fresh with a null convertView and must be a ViewGroup whose first child is the name's
        // TextView.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            ViewGroup row = (ViewGroup) adapter.getView(i, null, list);
            names.add(((TextView) row.getChildAt(0)).getText().toString());
        }
        return names;
    }

    /** Types the name, taps save and answers "예". */
    static void save(View page, int edit, int button, String name) {
        ((EditText) page.findViewById(edit)).setText(name);
        // The tap only opens the confirmation; the save request starts when confirm answers it.
        page.findViewById(button).performClick();
        confirm();
    }

    static void confirm() {
        // Takes the dialog shown most recently, so it must follow right after the tap that opens
        // the confirmation; otherwise an older dialog would be answered.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the request started by the answer run before the caller checks anything.
        TestSupport.settle();
    }

    /** Taps the trash icon of the row and answers "예". */
    static void deleteRow(ListView list, int icon, int row) {
        // The row view is built fresh and never attached to the list. The click reaches the screen
        // only if the adapter's getView gives the icon its listener. row is the adapter position,
        // counted from 0.
        list.getAdapter().getView(row, null, list).findViewById(icon).performClick();
        confirm();
    }

    private List<String> names(String table, String field) {
        List<String> names = new ArrayList<>();
        // Names come in the table's order, so the tests can see that a rename keeps its row in
        // place.
        for (Map<String, String> row : server.table(table)) names.add(row.get(field));
        return names;
    }

    @Test
    public void theTabHostBindsWithItsThreeTabs() {
        // Binding the host's own view through the generated binding checks that its layout has a
        // tab layout with three tabs and the first tab's title.
        MenuActivity menu = openTab(0);
        Fragment host = menu.getSupportFragmentManager().findFragmentById(R.id.content_fragment_layout);
        FragmentWaterOnmTabBinding binding = FragmentWaterOnmTabBinding.bind(host.getView());
        assertEquals(3, binding.tabLayout.getTabCount());
        assertEquals("상/하반기", binding.tabLayout.getTabAt(0).getText().toString());
    }

    @Test
    public void businessesAreAddedRenamedAndDeleted() {
        MenuActivity menu = openTab(0);
        assertEquals("수도 O&M", menu.getTitle().toString());
        View page = page(menu);
        ListView list = page.findViewById(R.id.listView);

        save(page, R.id.editWaterOnMBM, R.id.btnWaterOnMBMSave, "2026 상반기");
        // Each save reloads the list in the background, so the count is awaited before the next
        // save.
        waitUntil(() -> rows(list).size() == 1);
        save(page, R.id.editWaterOnMBM, R.id.btnWaterOnMBMSave, "2026 하반기");
        waitUntil(() -> rows(list).size() == 2);
        assertEquals("사업 정보를 저장하였습니다.", alertText());
        // The second business saved carries the company from signUp.
        assertEquals("01001", server.table("waterBP").get(1).get("divCode"));

        // A tapped row is edited in place: the save button reads "변경".
        list.performItemClick(null, 0, 0);
        assertEquals("변경", ((Button) page.findViewById(R.id.btnWaterOnMBMSave)).getText().toString());
        // Saving while a row is selected renames it instead of adding a third.
        save(page, R.id.editWaterOnMBM, R.id.btnWaterOnMBMSave, "2026 상반기(1)");
        waitUntil(() -> rows(list).contains("2026 상반기(1)"));
        // Two names in the original order: the rename changed the first row in place.
        assertEquals(List.of("2026 상반기(1)", "2026 하반기"), names("waterBP", "bmName"));

        // Position 1 is "2026 하반기", the second row.
        deleteRow(list, R.id.iv_imgWaterBMDelete, 1);
        waitUntil(() -> rows(list).size() == 1);
        assertEquals("사업 정보를 삭제하였습니다.", alertText());
        assertEquals(List.of("2026 상반기(1)"), names("waterBP", "bmName"));
    }

    @Test
    public void regionsAreAddedUnderABusinessAndDeleted() {
        // Fixed ids tie spinner positions to rows: position 1 is business 1 and position 2 is
        // business 2.
        server.insert("waterBP", "id", "1", "divCode", "01001", "bmName", "2026 상반기", "bmDesc", "");
        server.insert("waterBP", "id", "2", "divCode", "01001", "bmName", "2026 하반기", "bmDesc", "");
        View page = page(openTab(1));
        Spinner bm = page.findViewById(R.id.spinnerWaterOnMBM);
        ListView list = page.findViewById(R.id.listView);
        // Three entries are the two businesses after a first entry at position 0. Settling after
        // the count lets the spinner's own first selection pass before the test picks.
        waitUntil(() -> bm.getCount() == 3);
        TestSupport.settle();
        bm.setSelection(2);
        TestSupport.settle();

        save(page, R.id.editWaterOnMBMRegion, R.id.btnWaterOnMRegionSave, "가평읍");
        waitUntil(() -> rows(list).size() == 1);
        save(page, R.id.editWaterOnMBMRegion, R.id.btnWaterOnMRegionSave, "청평면");
        waitUntil(() -> rows(list).size() == 2);
        assertEquals(2, bm.getSelectedItemPosition());
        // Both regions went under business 2, the one at position 2.
        assertEquals(2, server.select("waterRegion", "bpId", "2").size());

        // Position 0 is "가평읍", the first region saved.
        deleteRow(list, R.id.iv_imgWaterRegionDelete, 0);
        waitUntil(() -> rows(list).equals(List.of("청평면")));
        assertEquals(List.of("청평면"), names("waterRegion", "regionName"));

        // The other business has no regions.
        bm.setSelection(1);
        waitUntil(() -> rows(list).isEmpty());
    }

    @Test
    public void branchesAreAddedUnderARegionAndDeleted() {
        server.insert("waterBP", "id", "1", "divCode", "01001", "bmName", "2026 상반기", "bmDesc", "");
        server.insert("waterRegion", "id", "11", "bpId", "1", "regionName", "가평읍", "regionDesc", "");
        server.insert("waterRegion", "id", "12", "bpId", "1", "regionName", "청평면", "regionDesc", "");
        View page = page(openTab(2));
        Spinner bm = page.findViewById(R.id.spinnerWaterOnMBM);
        Spinner region = page.findViewById(R.id.spinnerWaterOnMRegion);
        ListView list = page.findViewById(R.id.listView);
        // One business plus the first entry makes two. Picking it loads its two regions, so the
        // region spinner has three entries.
        waitUntil(() -> bm.getCount() == 2);
        TestSupport.settle();
        bm.setSelection(1);
        waitUntil(() -> region.getCount() == 3);
        TestSupport.settle();
        // Position 2 is region 12, "청평면", so both branches are filed under regionId 12.
        region.setSelection(2);
        TestSupport.settle();

        save(page, R.id.editWaterOnMBMBranch, R.id.btnWaterOnMBranchSave, "청평1리");
        waitUntil(() -> rows(list).size() == 1);
        save(page, R.id.editWaterOnMBMBranch, R.id.btnWaterOnMBranchSave, "청평2리");
        waitUntil(() -> rows(list).size() == 2);
        assertEquals(2, region.getSelectedItemPosition());
        assertEquals(2, server.select("waterBranch", "regionId", "12").size());

        deleteRow(list, R.id.iv_imgWaterBranchDelete, 1);
        waitUntil(() -> rows(list).equals(List.of("청평1리")));
        assertEquals(List.of("청평1리"), names("waterBranch", "branchName"));
    }

    @Test
    public void emptyNamesAndMissingParentsAreRefusedOnTheScreen() {
        MenuActivity menu = openTab(0);
        // A refused tap shows its alert at once, without a confirmation or a request, so the alert
        // is read right after the tap.
        page(menu).findViewById(R.id.btnWaterOnMBMSave).performClick();
        assertEquals("사업명을 입력 하세요", alertText());

        // These rows are seen because the branch tab loads its business list when it is selected
        // below.
        server.insert("waterBP", "id", "1", "divCode", "01001", "bmName", "2026 상반기", "bmDesc", "");
        server.insert("waterRegion", "id", "11", "bpId", "1", "regionName", "가평읍", "regionDesc", "");
        TabLayout tabs = menu.findViewById(R.id.tabLayout);
        tabs.getTabAt(2).select();
        TestSupport.settle();
        // The resumed page is now the branch tab, so it is looked up again.
        View page = page(menu);
        Spinner bm = page.findViewById(R.id.spinnerWaterOnMBM);
        waitUntil(() -> bm.getCount() == 2);
        // The checks run in order: business, then region, then name. Each refusal names the first
        // thing missing.
        page.findViewById(R.id.btnWaterOnMBranchSave).performClick();
        assertEquals("사업을 선택 하세요", alertText());
        bm.setSelection(1);
        TestSupport.settle();
        page.findViewById(R.id.btnWaterOnMBranchSave).performClick();
        assertEquals("읍면을 선택 하세요", alertText());
        ((Spinner) page.findViewById(R.id.spinnerWaterOnMRegion)).setSelection(1);
        TestSupport.settle();
        page.findViewById(R.id.btnWaterOnMBranchSave).performClick();
        assertEquals("소관을 입력 하세요", alertText());
        // None of the refused taps reached the server.
        assertTrue(server.table("waterBranch").isEmpty());
    }

    @Test
    public void aSaveWhileTheBackendIsDownShowsTheConnectionError() {
        View page = page(openTab(0));
        // Stopped after the screen has loaded, so only the save request finds nothing listening.
        server.stop();
        save(page, R.id.editWaterOnMBM, R.id.btnWaterOnMBMSave, "2026 상반기");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast carries the connection error's message, which says "refused" when nothing
        // listens on the port.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("refused"));
        assertTrue(rows(page.findViewById(R.id.listView)).isEmpty());
    }

    @Test
    public void aSaveBeforeTheBusinessListCameAsksForABusiness() {
        MenuActivity menu = TestSupport.startApp();
        TestSupport.settle();
        synchronized (server) { // the stand-in answers the lists once the taps are done
            openDrawerItem(menu, R.id.water_oa);
            ((TabLayout) menu.findViewById(R.id.tabLayout)).getTabAt(1).select();
            // While the server is held, the business list has not arrived, so both the region tab
            // and the branch tab refuse a save for lack of a business.
            page(menu).findViewById(R.id.btnWaterOnMRegionSave).performClick();
            assertEquals("사업을 선택 하세요", alertText());
            ((TabLayout) menu.findViewById(R.id.tabLayout)).getTabAt(2).select();
            page(menu).findViewById(R.id.btnWaterOnMBranchSave).performClick();
            assertEquals("사업을 선택 하세요", alertText());
        }
        // Once the server is released, the held answers arrive; settle delivers them before the
        // test ends.
        TestSupport.settle();
    }

    @Test
    public void listsAnsweredAfterTheScreenIsLeftAreDropped() {
        server.insert("waterBP", "id", "1", "divCode", "01001", "bmName", "2026 상반기", "bmDesc", "");
        MenuActivity menu = TestSupport.startApp();
        TestSupport.settle();
        synchronized (server) { // the stand-in answers the lists once the screen is gone
            openDrawerItem(menu, R.id.water_oa);
            // The screen is left for the work list while its business list is still held back.
            openDrawerItem(menu, R.id.water_work_list);
        }
        TestSupport.settle();
        // The late answers were dropped without disturbing the work list screen now shown.
        assertEquals("수도 조사 목록", menu.getTitle().toString());
    }
}
