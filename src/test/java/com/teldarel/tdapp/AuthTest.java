/*
 * Exercises service sign-up, reset, notices and push messages through MenuActivity against a local
 * test backend under Robolectric. Most tests open the sign-up screen from the drawer, fill the
 * company spinner, name and phone fields and tap one button that signs up or, on a signed-up
 * device, resets. Others hold the backend's answers with latches or the server's monitor to check
 * that late answers go to the request that asked for them and that a destroyed screen shows
 * nothing.
 */
package com.teldarel.tdapp;

import static com.teldarel.tdapp.TestSupport.alertText;
import static com.teldarel.tdapp.TestSupport.openDrawerItem;
import static com.teldarel.tdapp.TestSupport.startApp;
import static com.teldarel.tdapp.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.teldarel.tdapp.api.oa.apiGetNoticeList;
import com.teldarel.tdapp.dialog.PushMessageDialog;
import com.teldarel.tdapp.utils.AppFirebaseMessagingService;
import com.teldarel.tdapp.utils.ObjectUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own backend on the fixed port, stopped afterwards so the next test
        // can bind it.
        server = new BackendServer(BackendServer.PORT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Dialogs are reset after start so the start-up notices don't count; the wait for three
     * spinner entries means the company list has loaded.
     */
    private MenuActivity openServiceAuth() {
        MenuActivity menu = startApp();
        ShadowDialog.reset();
        openDrawerItem(menu, R.id.service_auth);
        Spinner spinner = menu.findViewById(R.id.spinnerCompany);
        waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 3);
        return menu;
    }

    /**
     * Picks the second spinner entry, whose company is stored as 01001 in the tests below, with a
     * fixed phone number.
     */
    private void register(MenuActivity menu, String name) {
        ((Spinner) menu.findViewById(R.id.spinnerCompany)).setSelection(1);
        ((EditText) menu.findViewById(R.id.editUserName)).setText(name);
        ((EditText) menu.findViewById(R.id.editUserHP)).setText("01012345678");
        menu.findViewById(R.id.btnServiceAuth).performClick();
    }

    @Test
    public void newDeviceSignsUpWithItsTokenAndIsFoundAtTheNextStart() {
        MenuActivity menu = startApp();
        // The token arrives before sign-up, so the sign-up request later carries it; settle runs
        // what the service posted.
        Robolectric.setupService(AppFirebaseMessagingService.class).onNewToken("tok-first-run-55");
        TestSupport.settle();
        ShadowDialog.reset();
        openDrawerItem(menu, R.id.service_auth);
        waitUntil(() -> "인증되지 않은 단말기입니다.".equals(((TextView) menu.findViewById(R.id.txtAuthDesc)).getText().toString()));
        Spinner spinner = menu.findViewById(R.id.spinnerCompany);
        waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 3);
        assertEquals("서비스 인증", menu.getTitle().toString());
        register(menu, "홍길동");
        waitUntil(() -> "서비스 인증이 완료되었습니다.".equals(alertText()));
        // The device row gets the company of spinner entry 1, the device type, the app version and
        // the early token, and the token time is set rather than left at the placeholder.
        Map<String, String> device = server.find("device", "deviceId", TestSupport.DEVICE_ID);
        assertEquals("01001", device.get("companyId"));
        assertEquals("14001", device.get("deviceType"));
        assertEquals("1.0", device.get("appVersion"));
        assertEquals("tok-first-run-55", device.get("pushToken"));
        assertNotEquals("-", device.get("pushTokenDT"));

        // A second start reads the stored sign-up into the drawer header.
        MenuActivity next = startApp();
        assertEquals("한빛환경", ((TextView) next.findViewById(R.id.head_company)).getText().toString());
        assertEquals("홍길동", ((TextView) next.findViewById(R.id.head_emp)).getText().toString());
    }

    @Test
    public void emptyNameIsRefusedAndResetAllowsASecondSignUp() {
        MenuActivity menu = openServiceAuth();
        // An empty name is refused on the device with an alert and nothing is stored by the
        // backend.
        register(menu, "");
        assertEquals("사용자 이름을 입력하세요", alertText());
        assertTrue(server.table("device").isEmpty());

        register(menu, "홍길동");
        waitUntil(() -> "인증된 단말기입니다.".equals(((TextView) menu.findViewById(R.id.txtAuthDesc)).getText().toString()));
        // On a signed-up device the same button resets the sign-up, deleting the device row.
        menu.findViewById(R.id.btnServiceAuth).performClick();
        waitUntil(() -> "인증되지 않은 단말기입니다.".equals(((TextView) menu.findViewById(R.id.txtAuthDesc)).getText().toString()));
        assertTrue(server.table("device").isEmpty());
        // The screen and the stored sign-up no longer hold the company and user of the reset.
        assertEquals("서비스 인증", ((TextView) menu.findViewById(R.id.btnServiceAuth)).getText().toString());
        assertEquals("", ((EditText) menu.findViewById(R.id.editUserName)).getText().toString());
        assertEquals("00000", ObjectUtils.getServiceAuthPref(menu).getCompanyId());
        // The reset keeps the device id, so the device can sign up again at once.
        assertEquals(TestSupport.DEVICE_ID, ObjectUtils.getServiceAuthPref(menu).getDeviceId());

        // A second sign-up with another name adds exactly one row.
        register(menu, "김철수");
        waitUntil(() -> server.table("device").size() == 1);
        assertEquals("김철수", server.table("device").get(0).get("userName"));
        assertEquals("14001", server.table("device").get(0).get("deviceType"));
    }

    @Test
    public void aCompanyListAnsweredAfterTheNextWasAskedShowsItsOwnRows() {
        MenuActivity menu = openServiceAuth();
        Spinner spinner = menu.findViewById(R.id.spinnerCompany);
        // The list asked after the sign-up is answered only once the list after the reset is asked,
        // and that one only when the test lets it.
        AtomicInteger asked = new AtomicInteger();
        AtomicBoolean secondMayAnswer = new AtomicBoolean();
        // Keeps the handler returned by on so the replacement can hand each request on to it once
        // it stops waiting.
        BackendServer.Api codes = server.on("apiGetCodeList", null);
        server.on("apiGetCodeList", r -> {
            int n = asked.incrementAndGet();
            // The handler already holds the server's monitor, as wait and notifyAll require;
            // notifyAll wakes the first request when the second arrives.
            server.notifyAll();
            try {
                while (n == 1 ? asked.get() < 2 : !secondMayAnswer.get()) server.wait();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return codes.handle(r);
        });
        register(menu, "홍길동");
        waitUntil(() -> "인증된 단말기입니다.".equals(((TextView) menu.findViewById(R.id.txtAuthDesc)).getText().toString()));
        Object before = spinner.getAdapter();
        menu.findViewById(R.id.btnServiceAuth).performClick();
        // The adapter changes only when the first, held answer arrives while the second is still
        // blocked, so these three rows come from the sign-up's own request.
        waitUntil(() -> spinner.getAdapter() != before);
        assertEquals(3, spinner.getAdapter().getCount());
        // The alert is the reset's status message.
        assertEquals("인증되지 않은 단말기입니다.", alertText());
        // Setting the flag and notifying under the monitor lets the blocked second handler see it;
        // settle lets its answer finish before tearDown stops the server.
        synchronized (server) {
            secondMayAnswer.set(true);
            server.notifyAll();
        }
        TestSupport.settle();
    }

    @Test
    public void aStatusAnswerAfterTheScreenIsGoneShowsNothing() throws Exception {
        // The screen is built here rather than through startApp so the test holds its controller
        // and can destroy it.
        TestSupport.setDeviceId();
        ActivityController<MenuActivity> screen = Robolectric.buildActivity(MenuActivity.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()); // the notices
        AtomicInteger asked = new AtomicInteger();
        CountDownLatch release = new CountDownLatch(1);
        // The status check blocks until the latch is released after the screen is destroyed.
        server.on("apiCheckServiceAuth", r -> {
            asked.incrementAndGet();
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return BackendServer.result(false, "인증되지 않은 단말기입니다.");
        });
        ShadowDialog.reset();
        openDrawerItem(screen.get(), R.id.service_auth);
        waitUntil(() -> asked.get() == 1);
        screen.pause().stop().destroy();
        release.countDown();
        TestSupport.settle();
        // Dialogs were reset before the request, so any dialog now would come from the late
        // answer.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void generalNoticesAreShownOnceALaunch() {
        MenuActivity menu = startApp();
        // Two general notices are paged one at a time with a position counter; next hides on the
        // last page.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        TextView text = notice.findViewById(R.id.textview);
        assertEquals("현장 조사 자료는 매일 저장해 주세요.", text.getText().toString());
        assertEquals("1/2", ((TextView) notice.findViewById(R.id.number)).getText().toString());
        notice.findViewById(R.id.next).performClick();
        assertEquals("보고서는 처리구역별로 생성됩니다.", text.getText().toString());
        assertEquals(View.GONE, notice.findViewById(R.id.next).getVisibility());
        notice.findViewById(R.id.prev).performClick();
        assertEquals("현장 조사 자료는 매일 저장해 주세요.", text.getText().toString());
        notice.findViewById(R.id.finish).performClick();

        // Building the menu screen again in the same run shows no notice dialog.
        ShadowDialog.reset();
        Robolectric.buildActivity(MenuActivity.class).setup();
        TestSupport.settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pushTokenIsRegisteredAndMessagesPopUp() {
        // A signed-up device row whose token is still the placeholder.
        server.insert("device", "deviceId", TestSupport.DEVICE_ID, "companyId", "01001", "companyName", "한빛환경",
                "userName", "홍길동", "userHP", "01012345678", "authGubun", "Y", "deviceType", "14001",
                "appVersion", "1.0", "pushToken", "-", "pushTokenDT", "-");
        MenuActivity menu = startApp();
        AppFirebaseMessagingService service = Robolectric.setupService(AppFirebaseMessagingService.class);
        service.onNewToken("token-2026");
        // The wait ends when the stored sign-up reports push tokens enabled, after which the
        // backend row holds the new token.
        waitUntil(() -> ObjectUtils.getServiceAuthPref(menu).getIsEnablePushToken());
        assertEquals("token-2026", server.find("device", "userHP", "01012345678").get("pushToken"));

        // A received message starts PushMessageDialog with the message text in its intent, and
        // finish closes it.
        service.onMessageReceived(new RemoteMessage("backend", Collections.emptyMap(), "오늘 18시 서버 점검"));
        TestSupport.settle();
        Intent intent = shadowOf(service).getNextStartedActivity();
        assertEquals(PushMessageDialog.class.getName(), intent.getComponent().getClassName());
        PushMessageDialog popup = Robolectric.buildActivity(PushMessageDialog.class, intent).setup().get();
        assertEquals("오늘 18시 서버 점검", ((TextView) popup.findViewById(R.id.textview)).getText().toString());
        popup.findViewById(R.id.finish).performClick();
        assertTrue(popup.isFinishing());
    }

    @Test
    public void signUpScreenWithTheBackendDownShowsTheConnectionError() {
        MenuActivity menu = startApp();
        // With the backend stopped the connection is refused and the screen shows that error as a
        // toast.
        server.stop();
        openDrawerItem(menu, R.id.service_auth);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("refused"));
    }

    @Test
    public void aNoticeListKeepsItsRowsWhenAnotherIsRequested() {
        // Both calls return true when the list for 07001 is fetched and parsed.
        apiGetNoticeList general = new apiGetNoticeList(RuntimeEnvironment.getApplication(), "07001");
        assertTrue(general.httpRequest(0) && general.parserJSON());
        // Creating a list for another code must leave the first object's two rows in place.
        new apiGetNoticeList(RuntimeEnvironment.getApplication(), "07002");
        assertEquals(2, general.getListItem().size());
    }
}
