/*
 * Logs a doctor in and opens the list of questions that doctor answered. It checks that answered
 * questions are listed with the answer text and that a question the doctor did not answer is
 * absent. It also checks the intents that tapping a row or one of a question's pictures starts.
 * The rows come from a server reply, so each test first polls until the expected content is laid
 * out.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.QuestionDetailsActivity;
import com.cydatra.doctor.ui.consultationrequest.activity.ImagePreviewActivity;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.loginDoctor;
import static com.cydatra.doctor.LoginFlow.texts;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAnswersActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void theQuestionsIAnsweredAreListedAndOneOpens() {
        loginDoctor();
        MyAnswersActivity answers = Robolectric.buildActivity(MyAnswersActivity.class).setup().get();
        View list = answers.findViewById(R.id.mRecyclerView);
        // Waits for the answer text, since rows appear only after the stub replies.
        assertTrue(waitFor(() -> texts(list, false).contains("病情分析：术后两年内每三个月复查一次胸部CT。")));
        assertTrue(texts(list, false).contains("肺癌术后多久复查一次？"));
        assertFalse(texts(list, false).contains("高血压患者能否接受化疗？"));

        // findViewById on the list returns the first row's forumLayout, so this opens the first
        // listed question.
        list.findViewById(R.id.forumLayout).performClick();
        Intent intent = shadowOf(answers).getNextStartedActivity();
        assertEquals(QuestionDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("q1", intent.getStringExtra("questionID"));
        assertEquals("肺癌术后多久复查一次？", intent.getStringExtra("questionTitle"));
    }

    @Test
    public void aTappedQuestionImageOpensThePreviewOnIt() {
        loginDoctor();
        MyAnswersActivity answers = Robolectric.buildActivity(MyAnswersActivity.class).setup().get();
        // The picture list belongs to a row, so it may not exist yet; both its presence and its
        // two children are polled for.
        assertTrue(waitFor(() -> answers.findViewById(R.id.pictureRecyclerView) != null
                && ((RecyclerView) answers.findViewById(R.id.pictureRecyclerView)).getChildCount() == 2));

        ((RecyclerView) answers.findViewById(R.id.pictureRecyclerView)).getChildAt(1).performClick();
        Intent intent = shadowOf(answers).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("selected_image_position", -1));
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) intent.getSerializableExtra("extra_image_items");
        assertEquals("http://doctor-files.oss.invalid/forum/q1-2.png", items.get(1).path);
    }
}
