/*
 * Drives the app's JPush broadcast receiver under Robolectric with StubServer as its backend. The
 * tests cover a registration id, a received notification that reloads the task list, a page switch
 * that does the same, and opened notifications that pick a screen. Each test resets the server
 * tables and logs in where it needs a session. It then sends an Intent broadcast limited to the
 * app's own package and polls with waitFor until the asynchronous result shows in the views, the
 * cache or the application's queue of started activities.
 */
package com.cydatra.doctor.receiver;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydatra.doctor.R;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.ui.MainActivity;
import com.cydatra.doctor.ui.consultationrequest.activity.ConsultationRequestDetailsActivity;
import com.cydatra.doctor.ui.task.activity.TaskDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import cn.udesk.activity.UdeskChatActivity;
import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.loadMore;
import static com.cydatra.doctor.LoginFlow.loginDoctor;
import static com.cydatra.doctor.LoginFlow.rows;
import static com.cydatra.doctor.LoginFlow.tab;
import static com.cydatra.doctor.LoginFlow.texts;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    /**
     * The Robolectric application that every broadcast goes through; its shadow records the
     * activities the receiver starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubServer.start();
        // Tables are reset before every test because the tests below change rows in place, such as
        // a task's createuser or a message's status.
        StubServer.reset();
    }

    /**
     * Sends a notification-opened broadcast with the given JSON as JPush's extra and waits until
     * some activity has started. The wait only peeks, so the intent stays queued until
     * getNextStartedActivity takes it, and the queue is empty again for the next call.
     */
    private Intent opened(String extra) {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra));
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theDevicesRegistrationIdIsKeptForCustomerService() {
        // Registration runs asynchronously, so the test polls until the id JPush reports equals
        // the one cached in UserCache.
        assertTrue(waitFor(() -> JPushInterface.getRegistrationID(app).equals(UserCache.getJpushRegisterId())));
    }

    /** The 任务 tab with 30 tasks to accept, both pages of 15 loaded. */
    private static View twoPagesOfTasks() {
        // Adds 28 copies of the first stored task, for i from 10 through 37, each with a new id
        // and its own minute in createtime. The assertion below expects 30 rows in all: two pages
        // of 15.
        for (int i = 10; i < 38; i++) {
            // Copying into a new HashMap keeps the put calls below from changing the first task
            // itself.
            Map<String, Object> task = new HashMap<>(StubServer.table("tasks").get(0));
            task.put("id", "k" + i);
            task.put("createtime", "2024-01-01 08:" + i + ":00");
            StubServer.table("tasks").add(task);
        }
        loginDoctor();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tasks = tab(main, 1);
        assertTrue(waitFor(() -> texts(tasks, false).toString().contains("张伟")));
        RecyclerView list = (RecyclerView) tasks.findViewById(R.id.myOrderRecyclerView);
        // Scrolls to load the second page, and the wait requires all 30 rows, so the reload tests
        // start from a list longer than one page.
        loadMore(list);
        assertTrue(waitFor(() -> rows(list) == 30));
        return tasks;
    }

    @Test
    public void aReceivedPushReloadsTheTaskListFromItsFirstPage() {
        View tasks = twoPagesOfTasks();
        RecyclerView list = (RecyclerView) tasks.findViewById(R.id.myOrderRecyclerView);
        // Changes the creator of a stored task after both pages have loaded, so the new creator's
        // name can only appear if the list is fetched again.
        Map<String, Object> task = StubServer.table("tasks").get(1);
        task.put("createuser", "d5");

        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1));
        // Dropping from 30 rows back to 15 shows that the list restarted at page one instead of
        // appending.
        assertTrue(waitFor(() -> rows(list) == 15));
        // Scrolls to the top so the edited row is laid out and its text can be found.
        list.scrollToPosition(0);
        assertTrue(waitFor(() -> texts(tasks, false).toString().contains("陈静")));
    }

    @Test
    public void goingBackToATaskPageReloadsItFromItsFirstPage() {
        View tasks = twoPagesOfTasks();
        RecyclerView list = (RecyclerView) tasks.findViewById(R.id.myOrderRecyclerView);
        ViewPager pages = (ViewPager) tasks.findViewById(R.id.vp_content);
        // Moving to the second page and back must cut the first page's list back to a single page
        // of 15.
        pages.setCurrentItem(1);
        pages.setCurrentItem(0);
        assertTrue(waitFor(() -> rows(list) == 15));
    }

    @Test
    public void anOpenedPushIsMarkedReadAndOpensItsConsultationOrTaskElseTheServiceChat() {
        loginDoctor();
        // forWardTarget 0001 opens consultation details with mdtid as the appointment id. The
        // message named by msgid is set to status 1 on the server.
        Intent consultation = opened("{\"forWardTarget\":\"0001\",\"msgid\":\"n1\",\"mdtid\":\"m1\"}");
        assertEquals(ConsultationRequestDetailsActivity.class.getName(), consultation.getComponent().getClassName());
        assertEquals("m1", consultation.getStringExtra("consultationAppointmentID"));
        assertEquals("1", StubServer.table("messages").get(0).get("status"));

        // forWardTarget 0002 opens task details with mdtid as taskID and taskno as taskNo. The
        // second message row gets status 1.
        Intent task = opened("{\"forWardTarget\":\"0002\",\"msgid\":\"n2\",\"mdtid\":\"k2\",\"taskno\":\"T202403020002\"}");
        assertEquals(TaskDetailsActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("k2", task.getStringExtra("taskID"));
        assertEquals("T202403020002", task.getStringExtra("taskNo"));
        assertEquals("1", StubServer.table("messages").get(1).get("status"));

        // An empty forWardTarget falls back to the Udesk chat.
        assertEquals(UdeskChatActivity.class.getName(), opened("{\"forWardTarget\":\"\"}").getComponent().getClassName());
    }
}
