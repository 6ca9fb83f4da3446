/*
 * Tests the manhole business and region screen opened from the manhole_oa drawer item. setUp signs
 * up through ManholeSupport, opens the screen and waits for the empty business list on tab 0.
 * Tests then type names, tap save, confirm through ManholeSupport.confirm, and poll the list until
 * the reply shows, finally checking the server's tables. Tab 1 pairs a business spinner with the
 * region list of the picked business. Blocks synchronized on the server let a test act, or leave
 * the screen, while a reply is still held back.
 */
package com.teldarel.tdapp;

import static com.teldarel.tdapp.ManholeSupport.confirm;
import static com.teldarel.tdapp.ManholeSupport.count;
import static com.teldarel.tdapp.ManholeSupport.row;
import static com.teldarel.tdapp.ManholeSupport.tabView;
import static com.teldarel.tdapp.TestSupport.alertText;
import static com.teldarel.tdapp.TestSupport.openDrawerItem;
import static com.teldarel.tdapp.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.teldarel.tdapp.adapter.manhole.ManholeOaBMItem;
import com.teldarel.tdapp.adapter.manhole.ManholeOaRegionItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ManholeOaTest {

    private BackendServer server;
    private MenuActivity menu;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(BackendServer.PORT);
        menu = ManholeSupport.startSignedUp(server);
        openDrawerItem(menu, R.id.manhole_oa);
        // Waits until the first business list request has been answered, so later waits measure
        // changes against a loaded list.
        waitUntil(() -> count(bmList()) == 0);
    }

    @After
    public void tearDown() {
        ManholeSupport.stop(server);
    }

    /**
     * Looked up again on every call instead of being kept in a field.
     */
    private ListView bmList() {
        return tabView(menu, 0, R.id.listView);
    }

    /**
     * Appends ';' after every name. Two items A and B give "A;B;" and an empty list gives "", so a
     * whole-string comparison checks both order and count.
     */
    private String bmNames() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < count(bmList()); i++) {
            names.append(((ManholeOaBMItem) bmList().getAdapter().getItem(i)).getName()).append(';');
        }
        return names.toString();
    }

    /**
     * Does not wait for the reply, so callers poll bmNames afterwards.
     */
    private void saveBusiness(String name) {
        ((EditText) tabView(menu, 0, R.id.editManholeOnMBM)).setText(name);
        tabView(menu, 0, R.id.btnManholeOnMBMSave).performClick();
        confirm();
    }

    /**
     * Waits after each save so the second save does not race the first. The list then shows the
     * businesses in save order.
     */
    private void addBusinesses() {
        saveBusiness("하수관로 정비");
        waitUntil(() -> bmNames().equals("하수관로 정비;"));
        saveBusiness("우수관 조사");
        waitUntil(() -> bmNames().equals("하수관로 정비;우수관 조사;"));
    }

    @Test
    public void businessesAreAddedRenamedAndDeleted() {
        assertEquals("맨홀 사업·처리구역", menu.getTitle().toString());
        addBusinesses();
        assertEquals("사업정보가 저장되었습니다.", alertText());

        // Clicking row 1 turns the save button's text into its edit label. The next save renames
        // that business instead of adding one.
        bmList().performItemClick(row(bmList(), 1), 1, 1);
        assertEquals("변경", ((TextView) tabView(menu, 0, R.id.btnManholeOnMBMSave)).getText().toString());
        saveBusiness("우수관로 조사");
        waitUntil(() -> bmNames().equals("하수관로 정비;우수관로 조사;"));

        // Deleting row 0 leaves one manholeBP row, which still carries divCode 01001.
        row(bmList(), 0).findViewById(R.id.iv_imgManholeBMDelete).performClick();
        confirm();
        waitUntil(() -> bmNames().equals("우수관로 조사;"));
        assertEquals(1, server.table("manholeBP").size());
        assertEquals("01001", server.table("manholeBP").get(0).get("divCode"));
    }

    @Test
    public void regionsOfAPickedBusinessAreAddedAndDeleted() {
        addBusinesses();
        ((TabLayout) menu.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // With two businesses the spinner holds 3 entries. Position 0 is not a business, so
        // position 2 is the second one saved.
        Spinner spinner = tabView(menu, 1, R.id.spinnerManholeOnMBM);
        waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 3);
        spinner.setSelection(2);
        TestSupport.settle(); // the first selection's region list is still on its way
        ListView list = tabView(menu, 1, R.id.listView);
        // Waits for the newly picked business's region list, which starts empty.
        waitUntil(() -> count(list) == 0);

        for (String name : new String[]{"1처리구역", "2처리구역"}) {
            // before is captured on each pass, so every wait expects exactly one more row than
            // that pass began with.
            int before = count(list);
            ((EditText) tabView(menu, 1, R.id.editManholeOnMBMRegion)).setText(name);
            tabView(menu, 1, R.id.btnManholeOnMRegionSave).performClick();
            confirm();
            waitUntil(() -> count(list) == before + 1);
        }
        assertEquals("우수관 조사", spinner.getSelectedItem());

        row(list, 0).findViewById(R.id.iv_imgManholeRegionDelete).performClick();
        confirm();
        waitUntil(() -> count(list) == 1);
        assertEquals("2처리구역", ((ManholeOaRegionItem) list.getAdapter().getItem(0)).getName());
        // The remaining region's bpId must equal the id of the business picked in the spinner, and
        // the deleted region's row must be gone.
        String bpId = server.find("manholeBP", "bmName", "우수관 조사").get("id");
        assertEquals(bpId, server.find("manholeRegion", "regionName", "2처리구역").get("bpId"));
        assertTrue(server.select("manholeRegion", "regionName", "1처리구역").isEmpty());
    }

    @Test
    public void emptyNamesGetTheScreensMessages() {
        // An empty business name only raises the screen's alert.
        tabView(menu, 0, R.id.btnManholeOnMBMSave).performClick();
        assertEquals("사업명을 입력 하세요", alertText());

        // The row is inserted straight into the server. The spinner then counts 2, one business
        // plus the non-business entry, and while position 0 is still selected, save asks for a
        // business.
        server.insert("manholeBP", "id", "1", "divCode", "01001", "bmName", "하수관로 정비", "bmDesc", "");
        ((TabLayout) menu.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Spinner spinner = tabView(menu, 1, R.id.spinnerManholeOnMBM);
        waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 2);
        ((EditText) tabView(menu, 1, R.id.editManholeOnMBMRegion)).setText("1처리구역");
        tabView(menu, 1, R.id.btnManholeOnMRegionSave).performClick();
        assertEquals("사업을 선택 하세요", alertText());

        spinner.setSelection(1);
        TestSupport.settle();
        ((EditText) tabView(menu, 1, R.id.editManholeOnMBMRegion)).setText("");
        tabView(menu, 1, R.id.btnManholeOnMRegionSave).performClick();
        assertEquals("처리구역을 입력 하세요", alertText());
        assertTrue(server.table("manholeRegion").isEmpty());
    }

    @Test
    public void aSaveWhileTheBackendIsDownShowsTheConnectionError() {
        // With the server stopped, the save fails with a toast carrying the connection error text,
        // and the list stays empty.
        server.stop();
        saveBusiness("하수관로 정비");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("refused"));
        assertEquals(0, count(bmList()));
    }

    @Test
    public void saveBeforeTheBusinessListArrivesAsksForABusiness() {
        // Tab 1 opens while the business list cannot arrive, so the spinner has no business picked
        // when save is tapped. settle then lets the held replies through, and no region may have
        // been stored.
        synchronized (server) { // the stand-in answers nothing until the block ends
            ((TabLayout) menu.findViewById(R.id.tabLayout)).getTabAt(1).select();
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) tabView(menu, 1, R.id.editManholeOnMBMRegion)).setText("1처리구역");
            tabView(menu, 1, R.id.btnManholeOnMRegionSave).performClick();
            assertEquals("사업을 선택 하세요", alertText());
        }
        TestSupport.settle();
        assertTrue(server.table("manholeRegion").isEmpty());
    }

    @Test
    public void listsAnsweredAfterTheScreenIsLeftAreDropped() {
        server.insert("manholeBP", "id", "1", "divCode", "01001", "bmName", "하수관로 정비", "bmDesc", "");
        server.insert("manholeRegion", "id", "2", "bpId", "1", "regionName", "1처리구역", "regionDesc", "");
        // The screen is opened and left again while its replies are held. After the block, those
        // replies reach a screen that is gone.
        synchronized (server) { // the stand-in answers nothing until the block ends
            openDrawerItem(menu, R.id.manhole_oa);
            openDrawerItem(menu, R.id.manhole_work_list);
        }
        TestSupport.settle();

        openDrawerItem(menu, R.id.manhole_oa);
        ((TabLayout) menu.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Spinner spinner = tabView(menu, 1, R.id.spinnerManholeOnMBM);
        waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 2);
        TestSupport.settle();
        // The same for the region list reply that the selection triggers, with the menu already on
        // the work list.
        synchronized (server) {
            spinner.setSelection(1);
            shadowOf(Looper.getMainLooper()).idle();
            openDrawerItem(menu, R.id.manhole_work_list);
        }
        TestSupport.settle();
        // The title shows that the late replies did not take the menu away from the work list.
        assertEquals("맨홀 조사 목록", menu.getTitle().toString());
    }
}
