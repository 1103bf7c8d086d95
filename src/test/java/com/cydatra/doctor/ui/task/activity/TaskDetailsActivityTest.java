/*
 * Tests the details screen of a received task and supplies helpers that the other task tests
 * import. task returns the stub's own row map, so a test can put values into it before opening the
 * screen and read the results after clicks. started polls the shadow for the next launched intent.
 * open builds the screen with the same extras the task list passes, then waits for the row that
 * shows the referral time. The click helper bundles a button tap with the toast and status checks
 * that follow it.
 */
package com.cydatra.doctor.ui.task.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cydatra.doctor.R;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.ui.MainActivity;
import com.cydatra.doctor.ui.consultationrequest.activity.ImagePreviewActivity;
import com.cydatra.doctor.ui.consultationrequest.activity.MakeConsultationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.rong.imkit.activity.ConversationActivity;
import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.loginDoctor;
import static com.cydatra.doctor.LoginFlow.tab;
import static com.cydatra.doctor.LoginFlow.texts;
import static com.cydatra.doctor.LoginFlow.toast;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailsActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        loginDoctor();
    }

    public static Map<String, Object> task(String id) {
        // The row returned is the one the stub serves, so a put changes what the screen loads
        // next. findFirst().get() throws NoSuchElementException for an unknown id.
        return StubServer.table("tasks").stream().filter(t -> id.equals(t.get("id"))).findFirst().get();
    }

    /** The details of a received task, opened with the extras TaskFragment gives, once loaded. */
    static TaskDetailsActivity open(String id) {
        // Status and number are read from the same row as the id, so the extras always agree with
        // the stub's data.
        Intent intent = new Intent().putExtra("taskID", id).putExtra("taskStatus", (String) task(id).get("status"))
                .putExtra("taskNo", (String) task(id).get("taskno"));
        TaskDetailsActivity details = Robolectric.buildActivity(TaskDetailsActivity.class, intent).setup().get();
        // The referral time row appears only after the task's answer has been rendered, so this
        // wait marks the end of the load.
        assertTrue(waitFor(() -> texts(details.findViewById(R.id.mRecyclerView), false).contains("转诊时间:" + task(id).get("createtime"))));
        return details;
    }

    public static Intent started(Activity activity) {
        // The lambda cannot assign a local variable, so a one-cell array carries out the intent
        // found on the last poll.
        Intent[] next = {null};
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void click(TaskDetailsActivity details, int button, String toast, String id, String status) {
        details.findViewById(button).performClick();
        // The screen finishes only after the server answers, so the test waits for that before it
        // checks the toast and the row's status.
        assertTrue(waitFor(details::isFinishing));
        assertEquals(toast, toast());
        assertEquals(status, task(id).get("status"));
    }

    @Test
    public void aTaskOfTheListOpensItsDetailsAndIsAccepted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The row of the page that shows (待接受); the other pages' lists load at the same time.
        ViewPager pager = tab(main, 1).findViewById(R.id.vp_content);
        View shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        assertTrue(waitFor(() -> shown.findViewById(R.id.task_layout) != null));
        shown.findViewById(R.id.task_layout).performClick();
        Intent intent = started(main);
        // The first row on the waiting page belongs to k2.
        assertEquals("k2", intent.getStringExtra("taskID"));

        TaskDetailsActivity details = Robolectric.buildActivity(TaskDetailsActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> texts(details.findViewById(R.id.mRecyclerView), false).contains("胃癌晚期，转诊评估化疗方案。")));
        click(details, R.id.confirmBtn, "接受任务成功", "k2", "2");
        // Accepting also records the signed-in doctor as the target.
        assertEquals("d1", task("k2").get("target"));
    }

    @Test
    public void aWaitingTaskIsRefused() {
        click(open("k1"), R.id.cancleBtn, "拒绝任务成功", "k1", "4");
        // Refusing records the refusing doctor in refusetarget.
        assertEquals("d1", task("k1").get("refusetarget"));
    }

    @Test
    public void anAcceptedTaskIsCompleted() {
        TaskDetailsActivity details = open("k3");
        // k3 is already accepted, so the confirm button is labelled complete instead of accept.
        assertEquals("完成任务", ((Button) details.findViewById(R.id.confirmBtn)).getText().toString());
        click(details, R.id.confirmBtn, "完成任务成功", "k3", "3");
    }

    @Test
    public void anAcceptedTaskStartsAConsultationOrOpensTheGroupChatOfItsConsultation() {
        TaskDetailsActivity details = open("k3");
        // For an accepted task with no linked consultation, the cancel button starts a
        // consultation for that task's number.
        details.findViewById(R.id.cancleBtn).performClick();
        Intent intent = started(details);
        assertEquals(MakeConsultationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("T202402250003", intent.getStringExtra("taskNo"));

        // k2 is switched to accepted in the stub so that it opens in the same state as k3.
        task("k2").put("status", "2");
        TaskDetailsActivity linked = open("k2");
        // The button opens the group chat only once the task's consultation has come in its own answer.
        assertTrue(waitFor(() -> !TextUtils.isEmpty(UserCache.getConsultationName("g-gc1"))));
        linked.findViewById(R.id.cancleBtn).performClick();
        intent = started(linked);
        assertEquals(ConversationActivity.class.getName(), intent.getComponent().getClassName());
        // The conversation intent carries its target in its data, so the test looks for the group
        // id in the URI form.
        assertTrue(intent.toUri(0).contains("g-gc1"));
    }

    @Test
    public void anImageOfTheTaskOpensThePreview() {
        // The test sets two comma-separated URLs, so two image rows should appear.
        task("k1").put("imagepath", "http://img.example/a.jpg,http://img.example/b.jpg");
        TaskDetailsActivity details = open("k1");
        ViewGroup list = details.findViewById(R.id.mRecyclerView);
        List<View> images = new ArrayList<>();
        assertTrue(waitFor(() -> {
            // Rows attach as the list renders, so each poll rebuilds the list of image rows,
            // picked out by their layout id.
            images.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).getId() == R.id.image_layout) {
                    images.add(list.getChildAt(i));
                }
            }
            return images.size() == 2;
        }));
        images.get(1).performClick();
        Intent intent = started(details);
        assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        // Tapping the second image selects position 1, and the preview still receives both images.
        assertEquals(1, intent.getIntExtra("selected_image_position", -1));
        assertEquals(2, ((ArrayList<?>) intent.getSerializableExtra("extra_image_items")).size());
    }

    @Test
    public void theReferralPopupAndTheHeaderOpenTheReferralOfTheTask() {
        TaskDetailsActivity details = open("k1");
        // The popup is shown anchored to the bottom layout, so its referral entry can be clicked.
        details.referralPopup.show(details.findViewById(R.id.bottomLayout));
        details.referralPopup.getContentView().findViewById(R.id.referral_layout).performClick();
        assertEquals("k1", started(details).getStringExtra("taskID"));

        // The header's right text also opens the referral form, and it passes k1's task number.
        details.getHeadRightTextView().performClick();
        Intent intent = started(details);
        assertEquals(ReferralActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("T202403010001", intent.getStringExtra("taskNo"));
    }
}
