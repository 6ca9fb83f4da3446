/*
 * Drives the API test screens under Robolectric against a local test backend, checking the alert
 * each screen shows for its answer and that answers arriving after a screen is destroyed show
 * nothing. Tests hold back answers either by holding the server's monitor or through a
 * version-check handler gated by a latch and a request counter.
 */
package com.teldarel.tdapp;

import static com.teldarel.tdapp.TestSupport.alertText;
import static com.teldarel.tdapp.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

/** The API test screens, started by intent as a developer does: btnHttpPost sends their one wired request. */
@RunWith(RobolectricTestRunner.class)
public class ApiScreensTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh backend on the fixed port for each test; stopping it in tearDown frees the port
        // for the next one.
        server = new BackendServer(BackendServer.PORT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clears earlier dialogs so the alert read afterwards is the one this press opens, builds the
     * screen up to resumed, taps the button and waits for an alert.
     */
    private String press(Class<? extends Activity> screen) {
        ShadowDialog.reset();
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        activity.findViewById(R.id.btnHttpPost).performClick();
        waitUntil(() -> alertText() != null);
        return alertText();
    }

    @Test
    public void eachScreenSendsItsRequestAndShowsTheAnswer() {
        // With no manhole row stored the request gets the no-results message; after the insert the
        // same request succeeds.
        assertEquals("조회된 결과가 없습니다.", press(ManholeAPIActivity.class));
        server.insert("manhole", "id", "2021030410343906089", "regionId", "1", "manholeNo", "M-1");
        assertEquals("정상적으로 처리하였습니다.", press(ManholeAPIActivity.class));

        // The smoke screen's request needs its master row; afterwards the photo row it sent is
        // stored with its address and check code.
        server.insert("smokeMst", "id", "2023060813334205788", "photoPath", "/files/smoke/2023060813334205788/");
        assertEquals("송연 지점이 저장되었습니다.", press(SmokeAPIActivity.class));
        Map<String, String> point = server.find("smokePhoto", "photoNo", "2023060815153909422");
        assertEquals("가산동", point.get("address1"));
        assertEquals("11001", point.get("chkCode"));

        assertEquals("정상적으로 처리하였습니다.", press(WaterAPIActivity.class));
    }

    @Test
    public void anAnswerAfterTheScreenIsGoneShowsNoDialog() {
        server.insert("smokeMst", "id", "2023060813334205788", "photoPath", "/files/smoke/2023060813334205788/");
        ShadowDialog.reset();
        ActivityController<SmokeAPIActivity> screen = Robolectric.buildActivity(SmokeAPIActivity.class).setup();
        // Handlers run holding the server's monitor, so holding it here keeps the request
        // unanswered until the screen is destroyed.
        synchronized (server) { // the stand-in answers once the screen is gone
            screen.get().findViewById(R.id.btnHttpPost).performClick();
            screen.pause().stop().destroy();
        }
        // The stored row shows the request was handled; settle then runs whatever the answer
        // posted before checking for a dialog.
        waitUntil(() -> server.find("smokePhoto", "photoNo", "2023060815153909422") != null);
        TestSupport.settle();
        assertNull(alertText());
    }

    /** The stand-in's version check, holding the answer from request number "from" on until release. */
    private void holdVersionChecks(AtomicInteger asked, int from, CountDownLatch release) {
        server.on("apiCheckAppVersion", r -> {
            // With from at 2 the first request answers at once and the second blocks on the latch.
            if (asked.incrementAndGet() >= from) {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            // The answer carries the version row matching the request's device type.
            Map<String, String> version = server.find("version", "deviceType", r.get("deviceType"));
            Map<String, Object> map = BackendServer.result(true, "정상적으로 처리하였습니다.");
            map.put("appVersion", version.get("appVersion"));
            map.put("downloadURL", version.get("downloadURL"));
            return map;
        });
    }

    /** Waits for the stand-in to have the requests, without running what the app's tasks post. */
    private static void waitForRequests(AtomicInteger asked, int count) throws InterruptedException {
        // Polls every 10 ms and fails after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (asked.get() < count) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
        }
    }

    @Test
    public void twoQuickTapsOnTheWaterScreenEachGetTheirOwnAnswer() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        CountDownLatch release = new CountDownLatch(1);
        holdVersionChecks(asked, 2, release);
        ShadowDialog.reset();
        Activity activity = Robolectric.buildActivity(WaterAPIActivity.class).setup().get();
        activity.findViewById(R.id.btnHttpPost).performClick();
        waitForRequests(asked, 1);
        activity.findViewById(R.id.btnHttpPost).performClick();
        waitForRequests(asked, 2);
        // The first answer is handed on while the second request still waits for its own.
        waitUntil(() -> alertText() != null);
        assertEquals("정상적으로 처리하였습니다.", alertText());
        release.countDown();
        // Two dialogs after the release show the second tap got its own answer rather than sharing
        // the first.
        waitUntil(() -> ShadowDialog.getShownDialogs().size() == 2);
        assertEquals("정상적으로 처리하였습니다.", alertText());
    }

    @Test
    public void aVersionAnswerAfterTheWaterScreenIsGoneShowsNothing() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        CountDownLatch release = new CountDownLatch(1);
        // From 1, so the only request is held until the screen is destroyed.
        holdVersionChecks(asked, 1, release);
        ShadowDialog.reset();
        ActivityController<WaterAPIActivity> screen = Robolectric.buildActivity(WaterAPIActivity.class).setup();
        screen.get().findViewById(R.id.btnHttpPost).performClick();
        waitForRequests(asked, 1);
        screen.pause().stop().destroy();
        release.countDown();
        TestSupport.settle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
