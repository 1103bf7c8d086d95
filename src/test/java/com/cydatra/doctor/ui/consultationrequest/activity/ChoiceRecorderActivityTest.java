package com.cydatra.doctor.ui.consultationrequest.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.cydatra.doctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.loginDoctor;
import static com.cydatra.doctor.LoginFlow.texts;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.open;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 选择意见人: the doctors of a group consultation, one of them ticked. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceRecorderActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        loginDoctor();
    }

    @Test
    public void listsTheInvitedDoctorsAndTicksOne() {
        @SuppressWarnings("unchecked")
        List<String> peoples = (List<String>) row("groupconsultations", "gc2").get("peoples");
        peoples.addAll(Arrays.asList("d2", "d5"));
        ChoiceRecorderActivity choice = open(ChoiceRecorderActivity.class,
                new Intent().putExtra("groupConsultationID", "gc2"));

        View row = row(choice.findViewById(R.id.mRecyclerView), "李娜");
        assertTrue(texts(choice.findViewById(R.id.mRecyclerView), false).containsAll(Arrays.asList("陈静", "+")));
        ImageView tick = (ImageView) row.findViewById(R.id.choiceIv);
        tick.performClick();
        assertEquals(R.drawable.icon_selected, shadowOf(tick.getDrawable()).getCreatedFromResId());
    }
}
