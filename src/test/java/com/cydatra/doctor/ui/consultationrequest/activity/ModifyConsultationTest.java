/*
 * Robolectric tests for changing consultation m4 from its details menu: editing its content and
 * time, and adding experts to it. Each test starts from a reset stub server with the doctor logged
 * in. `fromMenu` opens the details screen, picks a popup entry and opens the screen that entry
 * starts. The shared paths `edit()` and `search()` lead to the later screens. The assertions read
 * screen text, started intents and rows of the stub's `consultations` and `messages` tables, so a
 * test can see what each screen sent to the server.
 */
package com.cydatra.doctor.ui.consultationrequest.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cydatra.doctor.LoginFlow;
import com.cydatra.doctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.loginDoctor;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.details;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.member;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.next;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.open;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.pickTime;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.popup;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 修改会诊 from the details menu of m4, which the logged-in doctor launched: its content, time and experts. */
@RunWith(RobolectricTestRunner.class)
public class ModifyConsultationTest {

    @Before
    public void setUp() {
        StubServer.start();
        // The reset comes before `loginDoctor`, so each test logs in against the stub's reset
        // tables and not against rows an earlier test changed.
        StubServer.reset();
        loginDoctor();
    }

    private static void click(Activity screen, int id) {
        LoginFlow.click(screen.findViewById(id));
    }

    /**
     * The id must name a `TextView` or a subclass such as `EditText`; any other view type throws
     * `ClassCastException` here.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The type parameter ties the return type to the class passed, so callers get the opened
     * screen without a cast. The popup only shows after the head-right image is clicked, so those
     * two steps must stay in this order.
     */
    private static <T extends Activity> T fromMenu(int entry, Class<T> screen) {
        ConsultationRequestDetailsActivity details = details("m4");
        details.getHeadRightImageView().performClick();
        popup(entry);
        return open(screen, next(details, screen));
    }

    /** Edits the theme of m4, leaving its other fields as loaded, and goes on; returns the intent of step 2. */
    private static Intent edit() {
        UpdateConsultationActivity update = fromMenu(R.id.changeTv, UpdateConsultationActivity.class);
        // The form loads m4 asynchronously, so this polls until the loaded name appears; the title
        // check below is only meaningful after it.
        assertTrue(waitFor(() -> text(update, R.id.nameEdit).equals("孙丽")));
        assertEquals("乳腺癌复发评估", text(update, R.id.titleEdit));
        ((EditText) update.findViewById(R.id.titleEdit)).setText("乳腺癌复发治疗方案");
        click(update, R.id.bottomBtn);
        ShadowActivity.IntentForResult step2 = shadowOf(update).getNextStartedActivityForResult();
        // Step 2 is started for a result, and 103 is the request code it must carry.
        assertEquals(103, step2.requestCode);
        return step2.intent;
    }

    @Test
    public void theEditedContentGoesToTheSecondStep() {
        Intent step2 = edit();
        assertEquals(UpdateConsultationActivity2.class.getName(), step2.getComponent().getClassName());
        // Only the theme was edited, so age and sex must reach step 2 exactly as loaded.
        assertEquals("乳腺癌复发治疗方案", step2.getStringExtra("consultation_theme"));
        assertEquals("52", step2.getStringExtra("patientage"));
        assertEquals("女", step2.getStringExtra("patientsex"));
    }

    @Test
    public void theTimeAndTheLoadedEntryFlagAreSavedWithTheContent() {
        // Next year's date keeps the time in the future; with the current year Y this gives
        // "(Y+1)-05-01 10:00". The stored value adds ":00" seconds, while the screen shows minutes
        // only.
        String time = (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-05-01 10:00";
        // The entry flag is seeded as "0" so the final row check can prove it is saved back
        // unchanged.
        row("consultations", "m4").put("jinru", "0");
        row("consultations", "m4").put("huizhentime", time + ":00");
        UpdateConsultationActivity2 save = open(UpdateConsultationActivity2.class, edit());
        // Both the expert summary and the loaded time must be shown before the picker is used, or
        // `pickTime` could act on an empty field.
        assertTrue(waitFor(() -> text(save, R.id.doctorCountTv).equals("李娜等2人") && text(save, R.id.timeTv).equals(time)));
        // Opening and accepting the picker must leave the loaded time in place, which the next
        // line checks.
        pickTime(save.findViewById(R.id.timeTv));
        assertEquals(time, text(save, R.id.timeTv));
        click(save, R.id.bottomBtn);
        assertTrue(waitFor(save::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());

        // The row must carry the edited topic, the untouched name, and the seeded flag and time
        // with their seconds.
        Map<String, Object> c = row("consultations", "m4");
        assertEquals(Arrays.asList("乳腺癌复发治疗方案", "孙丽", "0", time + ":00"),
                Arrays.asList(c.get("topic"), c.get("name"), c.get("jinru"), c.get("huizhentime")));
    }

    /** The doctor search opened from the experts of m4, who are d2 and d5. */
    private static UpdateSearchConsulationDoctorActivity search() {
        UpdateLaunchConsultationInvitationActivity invitation = fromMenu(R.id.addTv, UpdateLaunchConsultationInvitationActivity.class);
        // Looking up an expert's row makes the test wait until the current experts have loaded,
        // before `addTv` is tapped.
        row(invitation.findViewById(R.id.mRecyclerView), "陈静");
        click(invitation, R.id.addTv);
        Intent intent = next(invitation, UpdateSearchConsulationDoctorActivity.class);
        // The existing experts go to the search as `doctorIDList`, in member order.
        assertEquals(Arrays.asList("d2", "d5"), intent.getStringArrayListExtra("doctorIDList"));
        return open(UpdateSearchConsulationDoctorActivity.class, intent);
    }

    /**
     * The name is typed first so the search list filters down to the row whose choice icon is
     * tapped.
     */
    private static void choose(UpdateSearchConsulationDoctorActivity search, String name) {
        ((EditText) search.findViewById(R.id.search_edit)).setText(name);
        row(search.findViewById(R.id.mRecyclerView), name).findViewById(R.id.choiceIv).performClick();
    }

    @Test
    public void expertsSearchedByNameWaitForTheConfirmation() {
        UpdateSearchConsulationDoctorActivity search = search();
        choose(search, "张伟");
        // This is 3 of 5: the two existing experts plus the one just chosen.
        assertEquals("已选择：3/5人", text(search, R.id.countTv));
        click(search, R.id.confirm_TV);
        assertTrue(waitFor(search::isFinishing));
        // The confirmation only stores the choice under `picks`; `members` still holds the
        // original two until the invitation is sent.
        assertEquals(Arrays.asList("d3"), row("consultations", "m4").get("picks"));
        assertEquals(2, ((java.util.List<?>) row("consultations", "m4").get("members")).size());
    }

    @Test
    public void anExpertAlreadyInTheConsultationStaysWhenTapped() {
        UpdateSearchConsulationDoctorActivity search = search();
        choose(search, "李娜");
        // Tapping an expert already in the consultation changes nothing, so after adding one new
        // expert the count is 3 and not 2 or 4.
        choose(search, "张伟");
        assertEquals("已选择：3/5人", text(search, R.id.countTv));
    }

    @Test
    public void confirmedExpertsAreInvitedWithANotice() {
        // Seeding `picks` directly stands for a confirmed search, so this test starts at the
        // invitation screen.
        row("consultations", "m4").put("picks", new ArrayList<>(Arrays.asList("d3")));
        UpdateLaunchConsultationInvitationActivity invitation = fromMenu(R.id.addTv, UpdateLaunchConsultationInvitationActivity.class);
        row(invitation.findViewById(R.id.mRecyclerView), "张伟");
        // The button counts the two members plus the one pick.
        assertEquals("确定(3)", text(invitation, R.id.inviteBtn));
        click(invitation, R.id.inviteBtn);
        assertTrue(waitFor(invitation::isFinishing));

        assertEquals("D", member("m4", "d3").get("canyu"));
        // The notice uses the seeded topic, because this test does not edit the content.
        assertTrue(StubServer.table("messages").stream().anyMatch(n -> "d3".equals(n.get("to"))
                && "王明邀请您参加会诊：乳腺癌复发评估".equals(n.get("msg"))));
    }
}
