/*
 * Tests the notice list reached from tab 4, against a stub server seeded with enough extra notices
 * to fill two pages. setUp must finish its seeding before loginDoctor and before the list is
 * built, because the screen loads its first page as soon as it is set up. The controller is kept
 * so a test can pause and resume the real activity. A notice's read state is checked in two
 * places: the stub's "status" field and the red dots shown in the rows.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cydatra.doctor.R;
import com.cydatra.doctor.ui.MainActivity;
import com.cydatra.doctor.ui.consultationrequest.activity.ConsultationRequestDetailsActivity;
import com.cydatra.doctor.ui.task.activity.TaskDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.loadMore;
import static com.cydatra.doctor.LoginFlow.loginDoctor;
import static com.cydatra.doctor.LoginFlow.rows;
import static com.cydatra.doctor.LoginFlow.tab;
import static com.cydatra.doctor.LoginFlow.texts;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.click;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotifyListActivityTest {

    /**
     * The test keeps the controller and not just the activity, so that pause().resume() can replay
     * the lifecycle of a user returning to the screen.
     */
    private ActivityController<NotifyListActivity> screen;
    private NotifyListActivity notices;

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        // The loop runs for i from 10 to 36, so it adds 27 notices to the seed's own rows.
        for (int i = 10; i < 37; i++) { // 30 notices: two pages of 15
            // Each notice is a new HashMap copied from seed row 1, so the put calls change only
            // the copy; the id and createtime are then made unique, and starting at 10 keeps every
            // minute two digits wide (08:10 to 08:36).
            Map<String, Object> notice = new HashMap<>(StubServer.table("messages").get(1));
            notice.put("id", "n" + i);
            notice.put("createtime", "2024-01-01 08:" + i + ":00");
            StubServer.table("messages").add(notice);
        }
        loginDoctor();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 4).findViewById(R.id.notifyLayout).performClick();
        screen = Robolectric.buildActivity(NotifyListActivity.class, next(main, NotifyListActivity.class)).setup();
        notices = screen.get();
        // The test waits for one known notice before any test runs, so every test starts from a
        // loaded first page.
        assertTrue(waitFor(() -> shown().contains("会诊“结肠癌术后随访”已完成")));
    }

    private List<String> shown() {
        return texts(notices.findViewById(R.id.mRecyclerView), false);
    }

    private static String status(String id) {
        // findFirst().get() throws if no message row has that id, which makes a wrong id fail
        // loudly.
        return (String) StubServer.table("messages").stream().filter(m -> id.equals(m.get("id"))).findFirst().get().get("status");
    }

    @Test
    public void anUnreadNoticeIsMarkedReadThenOpensItsTaskAndAReadOneOpensAtOnce() {
        List<String> shown = shown();
        // This checks the order of the list: the invitation must appear above the new-referral
        // notice.
        assertTrue(shown.indexOf("李娜邀请您参加会诊：肺癌术后综合治疗评估") < shown.indexOf("您收到一个新的转诊任务：吴海"));
        click(notices.findViewById(R.id.mRecyclerView), "您收到一个新的转诊任务：吴海");
        Intent task = next(notices, TaskDetailsActivity.class);
        assertEquals("k2", task.getStringExtra("taskID"));
        assertEquals(0, task.getIntExtra("INTENT_TYPE", -1));
        // After the click, the stub row n2 holds status "1", so tapping an unread notice marks it
        // read before it opens the task with taskID k2 and INTENT_TYPE 0.
        assertEquals("1", status("n2"));

        // This notice is already read, so one tap goes straight to its consultation.
        click(notices.findViewById(R.id.mRecyclerView), "会诊“结肠癌术后随访”已完成");
        assertEquals("m3", next(notices, ConsultationRequestDetailsActivity.class).getStringExtra("consultationAppointmentID"));
    }

    @Test
    public void aReturnAndMarkingAllReadReloadTheFirstPageAfterALoadMore() {
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.mRecyclerView);
        assertTrue(dots(list) > 0);
        loadMore(list);
        assertTrue(waitFor(() -> rows(list) == 30));
        // Pausing and resuming after a load more must shrink the list from 30 rows back to the 15
        // rows of page one.
        screen.pause().resume();
        assertTrue(waitFor(() -> rows(list) == 15));
        loadMore(list);
        assertTrue(waitFor(() -> rows(list) == 30));
        // The header's right text marks every notice read. The wait then requires four things:
        // both stub rows at "1", a reload back to 15 rows, and no visible dot.
        notices.getHeadRightTextView().performClick();
        assertTrue(waitFor(() -> "1".equals(status("n1")) && "1".equals(status("n2")) && rows(list) == 15 && dots(list) == 0));
    }

    /** The red dots of unread notices shown. */
    private static int dots(ViewGroup list) {
        // Only child views the RecyclerView has attached are counted, so rows scrolled off screen
        // never add to the total.
        int dots = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View dot = list.getChildAt(i).findViewById(R.id.pointNumberTv);
            // A row adds one only when it has the dot view and that view is VISIBLE; GONE and
            // INVISIBLE both count as zero.
            dots += dot != null && dot.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return dots;
    }
}
