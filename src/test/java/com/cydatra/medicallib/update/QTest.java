/*
 * Runs Q.checkUpdate against a version file served by the stub server. Each test records which
 * callback fired, with its flag or error code, as one string.
 */
package com.cydatra.medicallib.update;

import static com.cydatra.doctor.LoginFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydatra.medicallib.update.callback.CheckUpdateCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** Q checks a version file that the server stand-in serves: newer, or not there. */
@RunWith(RobolectricTestRunner.class)
public class QTest {

    /**
     * A one-slot array the anonymous callback can write into; it stays null until a callback
     * fires.
     */
    private final String[] answer = {null};
    private String server;

    @Before
    public void setUp() {
        URI url = URI.create(StubServer.start());
        StubServer.reset();
        // Keeps only the scheme, host and port from the address start returns, so paths can be
        // appended.
        server = "http://" + url.getAuthority();
        Map<String, Object> file = new HashMap<>();
        file.put("id", "/update/version.json");
        // The served versioncode is 3 against the 2 each test passes, which the first test expects
        // to report as an update.
        file.put("body", "{\"versioncode\":\"3\"}".getBytes());
        StubServer.table("ossfiles").add(file);
    }

    private CheckUpdateCallback callback() {
        return new CheckUpdateCallback() {
            @Override
            public void onCheckUpdateSuccess(String json, boolean isUpdate) {
                answer[0] = "update " + isUpdate;
            }

            @Override
            public void onCheckUpdateFailure(String msg, int errorCode) {
                answer[0] = "failure " + errorCode;
            }
        };
    }

    @Test
    public void aNewerVersionOnTheServerIsAnUpdate() {
        Q.checkUpdate("get", 2, server + "/update/version.json", null, callback());
        // The check answers asynchronously, so this polls until a callback has written its result.
        assertTrue(waitFor(() -> answer[0] != null));
        assertEquals("update true", answer[0]);
    }

    @Test
    public void aMissingVersionFileIsAFailureWithItsStatus() {
        Q.checkUpdate(Q.GET, 2, server + "/update/none.json", null, callback());
        assertTrue(waitFor(() -> answer[0] != null));
        assertEquals("failure 404", answer[0]);
    }
}
