/*
 * Tests the question details screen against StubServer. Each test logs the doctor in, opens
 * QuestionDetailsActivity for a seeded question and waits until its list has loaded. It then acts
 * on the screen by liking an answer, collecting the question or submitting an answer, and checks
 * both the views and the rows the server stored. The stub is started and reset before every test,
 * so changes made by one test never reach the next.
 */
package com.cydatra.doctor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydatra.doctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.loginDoctor;
import static com.cydatra.doctor.LoginFlow.texts;
import static com.cydatra.doctor.LoginFlow.toast;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionDetailsActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
    }

    /**
     * Logs in before opening the screen. The awaited header text appends the id without its first
     * character, so "q1" adds "1".
     */
    private static QuestionDetailsActivity open(String id, String title) {
        loginDoctor();
        QuestionDetailsActivity details = Robolectric.buildActivity(QuestionDetailsActivity.class,
                new Intent().putExtra("questionID", id).putExtra("questionTitle", title)).setup().get();
        View list = details.findViewById(R.id.mRecyclerView);
        assertTrue(waitFor(() -> texts(list, false).contains("来自137****000" + id.substring(1) + "的提问")));
        return details;
    }

    /**
     * Reads the stub's stored row directly, so checks see what the server saved and not just what
     * the screen shows. The tests pair index 0 with q1 and index 1 with q2.
     */
    private static Map<String, Object> question(int index) {
        return StubServer.table("questions").get(index);
    }

    /**
     * findViewById returns the first match inside the list, so this is the first answer's like
     * count.
     */
    private static String likes(View list) {
        return ((TextView) list.findViewById(R.id.answer_point_numTv)).getText().toString();
    }

    @Test
    public void aQuestionShowsItsAnswersAndTappingTheLikeCountLikesOne() {
        QuestionDetailsActivity details = open("q1", "肺癌术后多久复查一次？");
        View list = details.findViewById(R.id.mRecyclerView);
        assertTrue(texts(list, false).contains("病情分析：术后两年内每三个月复查一次胸部CT。"));
        assertEquals("3", likes(list));

        list.findViewById(R.id.answer_point_numTv).performClick();
        // The count changes only after the server's reply reaches the main looper, hence the wait.
        assertTrue(waitFor(() -> "4".equals(likes(list))));
        assertEquals("点赞成功", toast());
    }

    @Test
    public void aQuestionIsCollectedAndUncollected() {
        QuestionDetailsActivity details = open("q1", "肺癌术后多久复查一次？");
        ImageView icon = (ImageView) details.findViewById(R.id.likeIv);
        details.findViewById(R.id.like_layout).performClick();
        // The icon is identified by the resource its drawable was created from, read through
        // Robolectric's drawable shadow, to tell the collected state from the uncollected one.
        assertTrue(waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.icon_like_c));
        assertEquals("[d1]", question(0).get("collectors").toString());

        details.findViewById(R.id.like_layout).performClick();
        assertTrue(waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.icon_like_n));
        assertEquals("[]", question(0).get("collectors").toString());
    }

    @Test
    public void anAnswerIsSubmittedButNotAnEmptyOne() {
        QuestionDetailsActivity details = open("q2", "高血压患者能否接受化疗？");
        details.findViewById(R.id.answerBtn).performClick();
        // Robolectric records a started activity rather than starting it, so the intent the
        // details screen sent is taken and built here; this also lets the test check the title it
        // carries.
        SubmitQuestionAnswerActivity submit = Robolectric.buildActivity(SubmitQuestionAnswerActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        assertTrue(texts(submit.findViewById(R.id.titleTv).getRootView(), false).contains("高血压患者能否接受化疗？"));

        submit.findViewById(R.id.confirmBtn).performClick();
        // The first click with the field still empty must produce only the prompt toast.
        assertEquals("请输入回答内容", toast());
        ((EditText) submit.findViewById(R.id.contentEdit)).setText("血压控制平稳后可以化疗。");
        // Idling runs anything that setText posted before the second click.
        shadowOf(getMainLooper()).idle();
        submit.findViewById(R.id.confirmBtn).performClick();
        assertTrue(waitFor(submit::isFinishing));
        assertEquals("回答问题成功", toast());
        // The new answer is expected as the first entry in the stored list.
        List<Map<String, Object>> answers = (List<Map<String, Object>>) question(1).get("answers");
        assertEquals("d1", answers.get(0).get("doctor"));
        assertEquals("血压控制平稳后可以化疗。", answers.get(0).get("answer"));
    }
}
