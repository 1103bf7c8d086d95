/*
 * Exercises the login screen against the stub server. It covers a captcha login for a doctor and
 * for an operator, the refusal of a wrong captcha and of a bad phone, and the result given when
 * backing out. The login helper from LoginFlow fills and submits the whole form. The local open
 * only builds the screen with a LoginIntentType and types a phone, leaving every tap to the test.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cydatra.doctor.R;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.ui.MainActivity;
import com.cydatra.doctor.ui.Operate.ServiceRecordActivity;
import com.cydatra.doctor.utils.greendao.UserDaoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;
import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.click;
import static com.cydatra.doctor.LoginFlow.login;
import static com.cydatra.doctor.LoginFlow.toast;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
    }

    /**
     * Builds the screen with LoginIntentType set to type and only fills the phone field; nothing
     * is requested until a button is clicked.
     */
    private static LoginActivity open(int type, String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("LoginIntentType", type)).setup().get();
        ((EditText) login.findViewById(R.id.phoneEdit)).setText(phone);
        return login;
    }

    @Test
    public void doctorLogsInWithTheFilledCaptchaConnectsToImAndOpensMain() {
        LoginActivity login = login("13900000000", 1);

        // After a good login, the main screen starts and several results are kept: the stub
        // doctor's token in UserCache, the user in the local database, the IM connection as d1,
        // and the team name for group g-t1.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(StubServer.table("doctors").get(0).get("token"), UserCache.getAppUserToken());
        assertEquals("d1", new UserDaoUtils(RuntimeEnvironment.getApplication()).queryAllUser().get(0).getId());
        assertEquals("d1", RongIM.getInstance().getCurrentUserId());
        assertEquals("肿瘤多学科诊疗团队", UserCache.getConsultationName("g-t1"));
    }

    @Test
    public void aWrongCaptchaIsRefusedWithTheServersMessage() {
        LoginActivity login = open(1, "13900000000");
        click(login.findViewById(R.id.verifyCodeBtn));
        EditText captcha = (EditText) login.findViewById(R.id.verifyCodeEdit);
        // The stub server fills the captcha field after the request, so the test waits for it
        // before changing it.
        assertTrue(waitFor(() -> captcha.length() > 0));
        // Swaps in a six-digit code that surely differs from the one filled: 111111 becomes
        // 222222, and anything else becomes 111111.
        captcha.setText(captcha.getText().toString().equals("111111") ? "222222" : "111111");
        click(login.findViewById(R.id.loginBtn));

        assertTrue(waitFor(() -> "验证码错误".equals(toast())));
        // A refused login stores no token and leaves the screen open.
        assertEquals("", UserCache.getAppUserToken());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anEmptyOrMalformedPhoneIsRefusedBeforeAnyRequest() {
        LoginActivity login = open(1, "");
        click(login.findViewById(R.id.loginBtn));
        // An empty phone is refused on the login button with a toast, before any request.
        assertEquals("请输入正确的手机号", toast());

        ((EditText) login.findViewById(R.id.phoneEdit)).setText("1090000000");
        click(login.findViewById(R.id.verifyCodeBtn));
        // The ten-digit phone is refused on the captcha button too, giving the second toast of
        // this test.
        assertEquals(2, ShadowToast.shownToastCount());
        // The button stays enabled because no captcha request started a countdown.
        assertTrue("no countdown: no captcha asked", login.findViewById(R.id.verifyCodeBtn).isEnabled());
    }

    @Test
    public void operatorGoesToServiceRecords() {
        LoginActivity login = login("13800000000", 1);

        // This phone's login starts the service record screen instead of the main one, with
        // UserCache given user type 102 and authentication flag O.
        assertEquals(ServiceRecordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(102, UserCache.getUserType());
        assertEquals("O", UserCache.getIsAuthencitation());
    }

    @Test
    public void backingOutTellsTheCallerNotLoggedIn() {
        LoginActivity login = open(15, "");
        login.onBackPressed();

        ShadowActivity shadow = shadowOf(login);
        assertTrue(login.isFinishing());
        // Backing out still finishes with RESULT_OK, and the extra nologin Y tells the caller that
        // nobody logged in.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("Y", shadow.getResultIntent().getStringExtra("nologin"));
    }
}
