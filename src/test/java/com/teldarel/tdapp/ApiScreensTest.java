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

import java.util.Map;

import backend.BackendServer;

/** The API test screens, started by intent as a developer does: btnHttpPost sends their one wired request. */
@RunWith(RobolectricTestRunner.class)
public class ApiScreensTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(BackendServer.PORT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String press(Class<? extends Activity> screen) {
        ShadowDialog.reset();
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        activity.findViewById(R.id.btnHttpPost).performClick();
        waitUntil(() -> alertText() != null);
        return alertText();
    }

    @Test
    public void eachScreenSendsItsRequestAndShowsTheAnswer() {
        assertEquals("조회된 결과가 없습니다.", press(ManholeAPIActivity.class));
        server.insert("manhole", "id", "2021030410343906089", "regionId", "1", "manholeNo", "M-1");
        assertEquals("정상적으로 처리하였습니다.", press(ManholeAPIActivity.class));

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
        synchronized (server) { // the stand-in answers once the screen is gone
            screen.get().findViewById(R.id.btnHttpPost).performClick();
            screen.pause().stop().destroy();
        }
        waitUntil(() -> server.find("smokePhoto", "photoNo", "2023060815153909422") != null);
        TestSupport.settle();
        assertNull(alertText());
    }
}
