/*
 * Tests the operator side. An operator login leads to ServiceRecordActivity, whose pager splits
 * orders into 未完成 and 已完成 tabs. An open order leads to ServiceDetailsActivity, where ticking a
 * step is saved to StubServer, and the header's right text logs the operator out. open() builds
 * the records screen from the intent the login started, so every test depends on login sending
 * this account there.
 */
package com.cydatra.doctor.ui.Operate;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydatra.doctor.R;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.ui.mine.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.login;
import static com.cydatra.doctor.LoginFlow.texts;
import static com.cydatra.doctor.LoginFlow.toast;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceRecordActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
    }

    /** The operator logs in, LoginActivity opens the service records and both pages show their orders. */
    private static ServiceRecordActivity open() {
        // login returns the login activity; the intent it started next carries what
        // ServiceRecordActivity needs.
        Intent intent = shadowOf(login("13800000000", 1)).getNextStartedActivity();
        ServiceRecordActivity records = Robolectric.buildActivity(ServiceRecordActivity.class, intent).setup().get();
        // Waits until both pages have loaded their orders: the open one on page 0 and the finished
        // one on page 1.
        assertTrue(waitFor(() -> texts(page(records, 0), false).contains("陪诊服务（1/4)") && texts(page(records, 1), false).contains("复诊陪护（2/2)")));
        return records;
    }

    private static View page(ServiceRecordActivity records, int index) {
        // Reaches a page's root view through the pager adapter's getItem.
        return ((FragmentPagerAdapter) ((ViewPager) records.findViewById(R.id.vp_content)).getAdapter()).getItem(index).getView();
    }

    @Test
    public void ordersShowByTabAndAStepOfAnOpenedOrderIsMarkedDone() {
        ServiceRecordActivity records = open();
        TabLayout tabs = (TabLayout) records.findViewById(R.id.tablayout);
        assertEquals("未完成", tabs.getTabAt(0).getText().toString());
        assertEquals("已完成", tabs.getTabAt(1).getText().toString());
        View open = page(records, 0);
        // The finished order must not also appear among the unfinished ones.
        assertFalse(texts(open, false).contains("复诊陪护（2/2)"));

        // Opening the order passes its id s1 as orderID.
        open.findViewById(R.id.servies_layout).performClick();
        Intent intent = shadowOf(records).getNextStartedActivity();
        assertEquals("s1", intent.getStringExtra("orderID"));
        ServiceDetailsActivity details = Robolectric.buildActivity(ServiceDetailsActivity.class, intent).setup().get();
        ViewGroup steps = (ViewGroup) details.findViewById(R.id.mRecyclerView);
        assertTrue(waitFor(() -> texts(steps, false).contains("服务地址：北京协和医院") && texts(steps, false).contains("接车")));

        // Finds the step by the text of its statusTv and taps that row's choiceIv. Rows without a
        // statusTv are skipped.
        for (int i = 0; i < steps.getChildCount(); i++) {
            TextView name = (TextView) steps.getChildAt(i).findViewById(R.id.statusTv);
            if (name != null && name.getText().toString().equals("接车")) {
                steps.getChildAt(i).findViewById(R.id.choiceIv).performClick();
            }
        }
        assertTrue(waitFor(() -> "修改状态成功".equals(toast())));
        // The server keeps an order's steps in order in its items list. Only the ticked step, at
        // index 1, becomes Y, and the step after it stays N.
        List<Map<String, Object>> items = (List<Map<String, Object>>) StubServer.table("orders").get(0).get("items");
        assertEquals("Y", items.get(1).get("finish"));
        assertEquals("N", items.get(2).get("finish"));
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToLogin() {
        ServiceRecordActivity records = open();
        // Logout here has no confirmation dialog. It finishes the screen, clears the operator
        // token in the app and on the server, and starts LoginActivity with LoginIntentType 1.
        records.getHeadRightTextView().performClick();

        assertTrue(waitFor(records::isFinishing));
        assertEquals("注销登录成功", toast());
        assertEquals("", UserCache.getAppOperateUserToken());
        assertNull(StubServer.table("operators").get(0).get("token"));
        Intent intent = shadowOf(records).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("LoginIntentType", -1));
    }
}
