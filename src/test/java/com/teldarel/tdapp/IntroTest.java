/*
 * Robolectric tests of how the app starts and of the menu it reaches. Each test gets a fresh
 * BackendServer from setUp, and some seed rows into its tables first. start() builds
 * IntroActivity, waits for its permission request, grants it, and leaves the next step to the
 * caller. With no seeded rows the intro hands over to MenuActivity. A notice row leads to a dialog
 * that finishes the intro. A device row with a differing app version leads to an update dialog.
 * The last two tests drive MenuActivity's drawer through TestSupport and ManholeSupport.
 */
package com.teldarel.tdapp;

import static com.teldarel.tdapp.TestSupport.acceptPermissions;
import static com.teldarel.tdapp.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.teldarel.tdapp.databinding.FragmentManholeMainTabBinding;
import com.teldarel.tdapp.databinding.FragmentSmokeMainTabBinding;
import com.teldarel.tdapp.databinding.FragmentWaterMainTabBinding;
import com.teldarel.tdapp.view.MenuFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    /**
     * Created anew for each test in setUp and stopped in tearDown. Tests seed it with insert and
     * edit its rows through find.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(BackendServer.PORT);
        // Runs before any activity is built. The update test seeds its device row under
        // TestSupport.DEVICE_ID to match.
        TestSupport.setDeviceId();
    }

    @After
    public void tearDown() {
        // Stops the server from setUp, because every test starts its own server on the same
        // BackendServer.PORT.
        server.stop();
    }

    /**
     * setup() takes the activity through create, start and resume. The permission request comes
     * later, so the method polls the shadow until one is recorded and only then grants it.
     */
    private IntroActivity start() {
        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class).setup();
        IntroActivity intro = controller.get();
        waitUntil(() -> shadowOf(intro).getLastRequestedPermission() != null);
        acceptPermissions(intro);
        return intro;
    }

    @Test
    public void firstStartOnAnUnregisteredDeviceOpensTheMenu() {
        IntroActivity intro = start();
        // The next start happens only after the backend answers. peekNextStartedActivity polls
        // without consuming the intent, and getNextStartedActivity then takes it.
        waitUntil(() -> shadowOf(intro).peekNextStartedActivity() != null);
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // Robolectric records started activities but does not launch them, so the captured intent
        // is replayed into a new MenuActivity.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.content_fragment_layout) instanceof MenuFragment);
        assertNotNull(menu.findViewById(R.id.btnManholeMenu));
        DrawerLayout drawer = menu.findViewById(R.id.drawer_layout);
        // The version label sits in the drawer, so the drawer is opened before the label is read.
        drawer.openDrawer(androidx.core.view.GravityCompat.START);
        assertEquals("1.0", ((TextView) menu.findViewById(R.id.app_version)).getText().toString());
    }

    @Test
    public void maintenanceNoticeClosesTheApp() {
        // The dialog's message is expected to equal this row's noticeDesc text.
        server.insert("notice", "noticeType", "07002", "noticeDesc", "서버 점검 중입니다.",
                "noticePublishStartDT", "20200101", "noticePublishEndDT", "20991231");
        IntroActivity intro = start();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("서버 점검 중입니다.", shadowOf(dialog).getMessage().toString());
        // The negative button is clicked, and idling the main looper runs the posted work. The
        // intro must then be finishing without having started any activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(intro.isFinishing());
        assertEquals(null, shadowOf(intro).getNextStartedActivity());
    }

    @Test
    public void anotherAppVersionShowsTheUpdateDialog() {
        // Seeds a registered device with appVersion 1.0. The version row for the same deviceType
        // is then edited in place to 1.1, so the two versions differ.
        server.insert("device", "deviceId", TestSupport.DEVICE_ID, "companyId", "01001", "companyName", "한빛",
                "userName", "홍길동", "userHP", "01012345678", "authGubun", "Y", "deviceType", "14001",
                "appVersion", "1.0", "pushToken", "-", "pushTokenDT", "-");
        server.find("version", "deviceType", "14001").put("appVersion", "1.1");
        IntroActivity intro = start();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("업데이트 알림", shadowOf(dialog).getTitle().toString());
        // Accepting the update must start an ACTION_VIEW intent whose data is the backend's apk
        // file address.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(intro).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:18089/files/tdapp.apk", view.getDataString());
    }

    @Test
    public void backLeavesTheMenuOnceAListScreenIsGone() {
        // The first Back is taken by the list screen, so the activity stays. After switching to
        // the service_auth item, Back finishes the menu.
        MenuActivity menu = TestSupport.startApp();
        TestSupport.openDrawerItem(menu, R.id.manhole_work_list);
        TestSupport.settle();
        menu.onBackPressed(); // the list screen keeps Back to itself
        assertFalse(menu.isFinishing());
        TestSupport.openDrawerItem(menu, R.id.service_auth);
        TestSupport.settle();
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void theWorkTabHostsBindWithTheirTabs() {
        // Each work item hosts a tab layout: 4 tabs for manhole work, 3 for smoke, 2 for water.
        // bind() on the shown view also checks that the layout holds the ids the generated binding
        // needs.
        MenuActivity menu = ManholeSupport.startSignedUp(server);
        TestSupport.openDrawerItem(menu, R.id.manhole_work);
        assertEquals(4, FragmentManholeMainTabBinding.bind(shown(menu)).tabLayout.getTabCount());
        TestSupport.openDrawerItem(menu, R.id.smoke_work);
        assertEquals(3, FragmentSmokeMainTabBinding.bind(shown(menu)).tabLayout.getTabCount());
        TestSupport.openDrawerItem(menu, R.id.water_work);
        assertEquals(2, FragmentWaterMainTabBinding.bind(shown(menu)).tabLayout.getTabCount());
        TestSupport.settle();
        // System properties live for the whole JVM, so this one is cleared to keep it out of later
        // tests.
        System.clearProperty(ManholeSupport.REAL_SPINNER);
    }

    /**
     * requireView throws if the current content fragment has no view, so call this only after the
     * fragment has been shown.
     */
    private static View shown(MenuActivity menu) {
        return menu.getSupportFragmentManager().findFragmentById(R.id.content_fragment_layout).requireView();
    }
}
