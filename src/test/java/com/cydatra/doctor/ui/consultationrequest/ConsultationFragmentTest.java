package com.cydatra.doctor.ui.consultationrequest;

import android.content.Intent;
import android.view.View;

import com.cydatra.doctor.R;
import com.cydatra.doctor.ui.MainActivity;
import com.cydatra.doctor.ui.consultationrequest.activity.ConsultationRequestDetailsActivity;
import com.cydatra.doctor.ui.consultationrequest.activity.MakeConsultationActivity;
import com.cydatra.doctor.ui.mine.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.login;
import static com.cydatra.doctor.LoginFlow.loginDoctor;
import static com.cydatra.doctor.LoginFlow.tab;
import static com.cydatra.doctor.LoginFlow.texts;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.confirm;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.member;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.next;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.popup;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 会诊 tab: my consultations by status, joining or declining from the list, details, launching one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ConsultationFragmentTest {
    private static final String INVITED = "肺癌术后综合治疗评估";

    private MainActivity main;
    private View page;

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
    }

    private void openTab(boolean loggedIn) {
        if (loggedIn) {
            loginDoctor();
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = tab(main, 2);
    }

    private View list() {
        return page.findViewById(R.id.mRecyclerView);
    }

    @Test
    public void listsOpenConsultationsThenTheEndedOnesByFilter() {
        openTab(true);
        row(list(), INVITED);
        assertTrue(texts(list(), false).contains("乳腺癌复发评估"));

        page.findViewById(R.id.statusTv).performClick();
        popup(R.id.menu_item2);

        row(list(), "结肠癌术后随访");
        List<String> ended = texts(list(), false);
        assertTrue(ended.contains("慢阻肺急性加重"));
        assertFalse(ended.contains(INVITED));
        assertTrue(texts(page.findViewById(R.id.statusTv), false).contains("已结束/取消/不参加"));
    }

    @Test
    public void joiningFromTheListHidesItsButtons() {
        openTab(true);
        row(list(), INVITED).findViewById(R.id.joinBtn).performClick();

        assertTrue(waitFor(() -> "1".equals(member("m1", "d1").get("canyu"))));
        assertTrue(waitFor(() -> row(list(), INVITED).findViewById(R.id.bottomLayout).getVisibility() == View.GONE));
    }

    @Test
    public void decliningFromTheListSendsTheReason() {
        openTab(true);
        row(list(), INVITED).findViewById(R.id.unjoinBtn).performClick();
        confirm("外出学习");

        assertTrue(waitFor(() -> "0".equals(member("m1", "d1").get("canyu"))));
        assertEquals("外出学习", member("m1", "d1").get("refuse"));
    }

    @Test
    public void anItemOpensItsDetails() {
        openTab(true);
        row(list(), INVITED).findViewById(R.id.consultationLayout).performClick();

        Intent details = next(main, ConsultationRequestDetailsActivity.class);
        assertEquals("m1", details.getStringExtra("consultationAppointmentID"));
    }

    @Test
    public void launchingNeedsALoginThenOpensTheFirstStep() {
        openTab(false);
        page.findViewById(R.id.rightTv).performClick();
        Intent toLogin = next(main, LoginActivity.class);
        assertEquals(16, toLogin.getIntExtra("LoginIntentType", -1));

        LoginActivity login = login("13900000000", 16);
        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        next(main, MakeConsultationActivity.class);
    }
}
