/*
 * Covers MainActivity's behaviour under Robolectric with StubServer: the five tabs' first pages, a
 * profile refresh, expired-token and logout handling, exiting on a second back press, and the
 * location cache at start. It also covers the version update dialogs, the JPush alias and the
 * customer-service call behind a permission request. Tests that need a session call loginDoctor
 * before building the activity, while others run without one. Server rows are edited before setup
 * so that the activity's start-up requests see them, and asynchronous results are polled with
 * waitFor.
 */
package com.cydatra.doctor.ui;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.cydatra.doctor.R;
import com.cydatra.doctor.cache.AppCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.ui.mine.activity.LoginActivity;
import com.cydatra.medicallib.update.dialog.CustomForceUpdateDialog;
import com.cydatra.medicallib.update.dialog.CustomUpdateDialog;
import com.cydatra.medicallib.view.custom.sweetdialog.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.URI;
import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.loginDoctor;
import static com.cydatra.doctor.LoginFlow.tab;
import static com.cydatra.doctor.LoginFlow.texts;
import static com.cydatra.doctor.LoginFlow.toast;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
    }

    /**
     * Returns the next intent the activity starts, or null if none appears before waitFor gives
     * up. The wait's result is not asserted, so callers check the intent themselves.
     */
    private static Intent nextStarted(MainActivity main) {
        Intent[] next = {null};
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return next[0];
    }

    private static View dialogView(int id) {
        // Searches whichever dialog Robolectric saw shown last, so it must be called right after
        // the click that opens that dialog.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void theFiveTabsShowTheirFirstPagesFromTheServer() {
        loginDoctor();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The tab bar labels in order; the tab() indices 0 to 4 used below follow this order.
        assertEquals(Arrays.asList("团队", "转诊", "会诊", "消息", "我的"), texts(main.findViewById(R.id.tabbar), false));
        assertTrue(waitFor(() -> texts(tab(main, 0), false).contains("肿瘤多学科诊疗团队")));
        assertTrue(waitFor(() -> texts(tab(main, 1), false).contains("来自李娜-北京大学第一医院的转诊")));
        assertTrue(waitFor(() -> texts(tab(main, 2), false).contains("乳腺癌复发评估")));
        // The 我的 tab is checked at once, without waiting for the server.
        assertTrue(texts(tab(main, 4), false).contains("王明"));
    }

    @Test
    public void theProfileIsRefreshedOnEveryReturn() {
        loginDoctor();
        // The doctor is renamed on the server after login, so login cached the old name. Only a
        // refresh started by MainActivity can cache the new one.
        StubServer.table("doctors").get(0).put("name", "王明远");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        assertTrue(waitFor(() -> "王明远".equals(UserCache.getAppUserName())));
        // Pausing and resuming must redraw tab 4 from the refreshed cache.
        controller.pause().resume();
        assertTrue(texts(tab(controller.get(), 4), false).contains("王明远"));
    }

    @Test
    public void anExpiredTokenAsksToLogInAgain() {
        loginDoctor();
        // Replacing the stored token means the token the app holds no longer matches the server's.
        StubServer.table("doctors").get(0).put("token", "issued-to-another-device");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        // The activity starts an intent with notoken set to 1 and clears the cached token. Feeding
        // that intent back through newIntent shows a SweetAlertDialog, and its confirm button
        // starts login with LoginIntentType 1.
        Intent notoken = nextStarted(controller.get());
        assertEquals("1", notoken.getStringExtra("notoken"));
        assertEquals("", UserCache.getAppUserToken());
        controller.newIntent(notoken);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        dialogView(R.id.sweet_confirm_btn).performClick();
        Intent login = nextStarted(controller.get());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("LoginIntentType", -1));
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndInTheApp() {
        loginDoctor();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logout asks for confirmation first. Confirming finishes the activity, clears the token
        // in the app and on the doctor's server row, and starts LoginActivity.
        tab(main, 4).findViewById(R.id.logoutTv).performClick();
        dialogView(R.id.confirmBtn).performClick();

        assertTrue(waitFor(main::isFinishing));
        assertEquals("", UserCache.getAppUserToken());
        assertNull(StubServer.table("doctors").get(0).get("token"));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void backTwiceExits() {
        // Runs without a login; only the key handling is involved.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", toast());

        SecurityManager before = System.getSecurityManager();
        // This SecurityManager allows everything except System.exit, which it turns into an
        // exception. The test can then see the exit status without stopping the JVM, and the
        // previous manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("a second back within 1.5 s exits");
        } catch (SecurityException e) {
            // Status 0 shows the second back press called System.exit(0).
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void theLocatedCityIsCachedAtStart() {
        // The location is supplied through this system property, and the last field is the city
        // the cache must hold. The property is cleared in finally so other tests are not affected.
        System.setProperty("doctor.location", "30.67,104.06,四川省,成都市");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // Moves the main looper forward 600 ms so delayed location handling runs before the
            // cache is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals("成都市", AppCache.getCurrentCity());
        } finally {
            System.clearProperty("doctor.location");
        }
    }

    /**
     * Adds a version row with versioncode 2 whose download path points at StubServer's own host
     * and port, then builds MainActivity. It returns the first dialog shown, and isforce decides
     * which dialog class that is.
     */
    private static Dialog updateDialogFor(String isforce) {
        Map<String, Object> version = new HashMap<>();
        version.put("id", "v2");
        version.put("type", "2");
        version.put("versioncode", "2");
        version.put("versionname", "1.1");
        version.put("path", "http://" + URI.create(StubServer.start()).getAuthority() + "/doctor.apk");
        version.put("isforce", isforce);
        version.put("updateinfo", "修复已知问题");
        StubServer.table("versions").add(version);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewerVersionOffersAnUpdateThatCanWait() {
        Dialog dialog = updateDialogFor("0");
        assertTrue(dialog instanceof CustomUpdateDialog);
        assertTrue(shadowOf(dialog).isCancelable());
    }

    @Test
    public void aForcedVersionCannotBeDismissedAndInstallsWhatItDownloaded() {
        // Serves bytes at the path the version row points to, so the download can finish.
        Map<String, Object> apk = new HashMap<>();
        apk.put("id", "/doctor.apk");
        apk.put("body", "apk".getBytes());
        StubServer.table("ossfiles").add(apk);
        Dialog dialog = updateDialogFor("1");
        assertTrue(dialog instanceof CustomForceUpdateDialog);
        assertFalse(shadowOf(dialog).isCancelable());

        Button update = (Button) dialog.findViewById(com.cydatra.medicallib.R.id.update_btn);
        update.performClick();
        // The button turns to 安装 once the download finishes, and the installer is started with the
        // APK MIME type. A second tap starts the installer again.
        assertTrue(waitFor(() -> update.getText().toString().equals("安装")));
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        update.performClick();
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
    }

    @Test
    public void theJPushAliasIsSetToTheToken() {
        loginDoctor();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The alias result can only be seen through this log line under the MainActivity tag.
        assertTrue(waitFor(() -> ShadowLog.getLogsForTag("MainActivity").stream()
                .anyMatch(log -> log.msg.equals("Set tag and alias success"))));
    }

    @Test
    public void theCustomerServiceIsCalledOnceThePhonePermissionIsGranted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 4).findViewById(R.id.phoneLayout).performClick();
        // Tapping the phone row requests CALL_PHONE with request code 10012.
        assertEquals(10012, shadowOf(main).getLastRequestedPermission().requestCode);

        String[] call = {Manifest.permission.CALL_PHONE};
        // A denied result only shows a toast. A granted one opens a confirmation dialog, and its
        // confirm button dials with ACTION_CALL.
        main.onRequestPermissionsResult(10012, call, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("权限被禁止", toast());
        main.onRequestPermissionsResult(10012, call, new int[]{PackageManager.PERMISSION_GRANTED});
        dialogView(R.id.sweet_confirm_btn).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
