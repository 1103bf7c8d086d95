/*
 * Tests the referral details screen against a stub server. Every test resets the stub and logs the
 * doctor in before it builds any screen. One test reaches the screen through the real navigation:
 * tab 4, then the referral list fragment, then a row click and the intent that click captured. The
 * other tests build the screen straight from an intent that carries a task number and a status. In
 * every case the test waits for the patient line to fill before it clicks. Each button is judged
 * by three things: the toast, the activity finishing, and the status the stub's task row holds
 * afterwards.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.cydatra.doctor.R;
import com.cydatra.doctor.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.loginDoctor;
import static com.cydatra.doctor.LoginFlow.tab;
import static com.cydatra.doctor.LoginFlow.texts;
import static com.cydatra.doctor.LoginFlow.toast;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static com.cydatra.doctor.ui.task.activity.TaskDetailsActivityTest.started;
import static com.cydatra.doctor.ui.task.activity.TaskDetailsActivityTest.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyTaskDetailsActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        // The reset runs before loginDoctor, so no test sees rows that an earlier test changed.
        StubServer.reset();
        loginDoctor();
    }

    private static MyTaskDetailsActivity open(Intent intent) {
        MyTaskDetailsActivity details = Robolectric.buildActivity(MyTaskDetailsActivity.class, intent).setup().get();
        // setup() returns before the server's answer fills the views, so the helper waits for a
        // non-empty patient line; a click made earlier would act on a task that has not loaded.
        assertTrue(waitFor(() -> details.findViewById(R.id.patient_info_tv) != null && text(details, R.id.patient_info_tv).length() > 0));
        return details;
    }

    private static String text(MyTaskDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void myReferralsAreListedByStatusAndOpenTheirDetails() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 4).findViewById(R.id.referralLayout).performClick();
        // Robolectric does not launch the started activity itself, so the test builds it from the
        // intent that MainActivity fired.
        ReferralInfoActivity info = Robolectric.buildActivity(ReferralInfoActivity.class, started(main)).setup().get();
        // The test picks the page fragment whose "content" argument matches the accepted label;
        // findFirst().get() throws NoSuchElementException when no page has that label.
        Fragment accepted = info.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "已被接受".equals(f.getArguments().getString("content"))).findFirst().get();
        assertTrue(waitFor(() -> accepted.getView().findViewById(R.id.task_layout) != null));
        assertTrue(texts(accepted.getView(), false).contains("孙丽　女　52岁"));
        accepted.getView().findViewById(R.id.task_layout).performClick();

        MyTaskDetailsActivity details = open(started(info));
        assertEquals("已被接受", text(details, R.id.titleTv));
        assertEquals("张伟,上海瑞金医院", text(details, R.id.task_info));
        assertEquals("2024-02-29 09:00:00", text(details, R.id.task_time));
    }

    @Test
    public void anAcceptedReferralIsCompletedWithThisScreensCode() {
        // Status "2" is an accepted referral, so the confirm button completes it and the stub row
        // should move from "2" to "3".
        MyTaskDetailsActivity details = open(new Intent().putExtra("taskNo", "T202402280005").putExtra("taskStatus", "2"));
        details.findViewById(R.id.confirmBtn).performClick();
        assertTrue(waitFor(details::isFinishing));
        assertEquals("完成任务成功", toast());
        assertEquals("3", task("k5").get("status"));
    }

    @Test
    public void aWaitingReferralIsRefusedWithThisScreensCode() {
        // Status "1" is a referral still waiting, so no doctor is assigned yet and the info line
        // shows the waiting text instead of a doctor and hospital.
        MyTaskDetailsActivity details = open(new Intent().putExtra("taskNo", "T202403030006").putExtra("taskStatus", "1"));
        assertEquals("待后台分配", text(details, R.id.task_info));
        details.findViewById(R.id.cancleBtn).performClick();
        assertTrue(waitFor(details::isFinishing));
        assertEquals("拒绝任务成功", toast());
        // Refusing moves the stub row to status "4".
        assertEquals("4", task("k6").get("status"));
    }
}
