/*
 * Logs in doctor d1 with two collected questions and opens the collections list. The tests check
 * that a row opens its question, and that edit mode removes only the selected rows. The header
 * button toggles edit mode, and it also deletes the selection when one exists. Pressing it with
 * nothing selected gives a toast and ends edit mode.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.QuestionDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.loginDoctor;
import static com.cydatra.doctor.LoginFlow.texts;
import static com.cydatra.doctor.LoginFlow.toast;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyCollectionsActivityTest {
    private MyCollectionsActivity collections;
    private ViewGroup list;

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        ((List<String>) StubServer.table("questions").get(0).get("collectors")).add("d1");
        loginDoctor();
        collections = Robolectric.buildActivity(MyCollectionsActivity.class).setup().get();
        list = (ViewGroup) collections.findViewById(R.id.mRecyclerView);
        assertTrue(waitFor(() -> texts(list, false).contains("高血压患者能否接受化疗？") && texts(list, false).contains("肺癌术后多久复查一次？")));
    }

    /**
     * Edit mode is read from the first row's choice icon being visible.
     */
    private boolean editing() {
        return list.findViewById(R.id.choiceIv).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aCollectedQuestionOpens() {
        // No row may show the text null, which a missing field would print.
        assertTrue(!texts(list, false).contains("null"));
        list.findViewById(R.id.forumLayout).performClick();
        Intent intent = shadowOf(collections).getNextStartedActivity();
        assertEquals(QuestionDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("q1", intent.getStringExtra("questionID"));
    }

    @Test
    public void selectedQuestionsAreRemovedButNothingSelectedIsRefused() {
        View head = collections.getHeadRightTextView();
        head.performClick();
        assertTrue(waitFor(this::editing));
        head.performClick();
        // A second header tap with no row selected is refused with this toast and ends edit mode,
        // rather than deleting anything.
        assertEquals("请选择后,再进行删除", toast());
        assertTrue(waitFor(() -> !editing()));

        head.performClick();
        assertTrue(waitFor(this::editing));
        // Rows are picked by their text rather than position, since the order of the two rows is
        // not fixed here.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i), false).contains("肺癌术后多久复查一次？")) {
                list.getChildAt(i).findViewById(R.id.choiceIv).performClick();
            }
        }
        head.performClick();
        assertTrue(waitFor(() -> !texts(list, false).contains("肺癌术后多久复查一次？") && !editing()));
        assertEquals("编辑", collections.getHeadRightTextView().getText().toString());
        // On the server, d1 is removed only from the deselected question's collectors, and the
        // other question keeps d1.
        assertEquals("[]", StubServer.table("questions").get(0).get("collectors").toString());
        assertEquals("[d1]", StubServer.table("questions").get(1).get("collectors").toString());
    }
}
