/*
 * Checks the mine tab of the main screen: the unread-notification badge for a logged-in doctor,
 * and the redirect to login for a visitor. The badge test changes a stored message, then fires the
 * push-received broadcast to make the tab count again. The visitor test checks that backing out of
 * login also finishes the main screen.
 */
package com.cydatra.doctor.ui.mine;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydatra.doctor.R;
import com.cydatra.doctor.ui.MainActivity;
import com.cydatra.doctor.ui.mine.activity.LoginActivity;
import com.cydatra.doctor.ui.mine.activity.NotifyListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.loginDoctor;
import static com.cydatra.doctor.LoginFlow.tab;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragment3Test {

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void unreadNotificationsAreCountedAgainWhenAPushArrives() {
        loginDoctor();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView count = (TextView) tab(main, 4).findViewById(R.id.msgCountTv);
        // The count is loaded asynchronously, so the test waits until it is shown with the
        // fixture's two unread messages.
        assertTrue(waitFor(() -> count.getVisibility() == View.VISIBLE && count.getText().toString().equals("2")));
        // The tab bar's fifth item holds the badge dot as the second child of its first child. If
        // that layout changes, this index path must change with it.
        View badge = ((ViewGroup) ((ViewGroup) main.getTabbar().getChildAt(4)).getChildAt(0)).getChildAt(1);
        assertEquals("the 我的 tab's dot", View.VISIBLE, badge.getVisibility());

        // Setting status 1 on the first message takes it out of the unread count, but only once
        // the count is fetched again.
        StubServer.table("messages").get(0).put("status", "1");
        // setPackage limits the broadcast to this app's receivers. The push-received action is
        // what makes the tab count again.
        main.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .setPackage(main.getPackageName()).putExtra("cn.jpush.android.NOTIFICATION_ID", 7));
        assertTrue(waitFor(() -> count.getText().toString().equals("1")));

        tab(main, 4).findViewById(R.id.notifyLayout).performClick();
        assertEquals(NotifyListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVisitorIsSentToLoginAndBackingOutLeavesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without a login, this entry starts the login screen instead of its own page.
        tab(main, 4).findViewById(R.id.referralLayout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("LoginIntentType", -1));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // With LoginIntentType 1, backing out of login finishes both the login screen and the main
        // screen behind it.
        login.onBackPressed();
        assertTrue(login.isFinishing());
        assertTrue(main.isFinishing());
    }
}
