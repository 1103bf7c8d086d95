/*
 * Drives the consultation-launch screens under Robolectric against an in-process stub server, then
 * checks the rows the stub stores. Robolectric does not run activities that a screen starts, so
 * each test opens the next screen itself from the recorded intent and hands results back with
 * receiveResult. The shared path is draft, which fills step 1 and returns the step-2 intent, and
 * consultation, which reads the stored row for that intent's consultationID. StubServer tables are
 * shared between tests, so setUp resets them before each one.
 */
package com.cydatra.doctor.ui.consultationrequest.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cydatra.doctor.LoginFlow;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.CustomAddActivity;
import com.cydatra.doctor.activity.LaunchConsultationInvitationActivity;
import com.cydatra.doctor.activity.SearchConsulationDoctorActivity;
import com.cydatra.doctor.activity.SearchPatientActivity;
import com.cydatra.doctor.ui.MainActivity;
import com.cydatra.doctor.ui.task.activity.TaskDetailsActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.login;
import static com.cydatra.doctor.LoginFlow.loginDoctor;
import static com.cydatra.doctor.LoginFlow.tab;
import static com.cydatra.doctor.LoginFlow.texts;
import static com.cydatra.doctor.LoginFlow.toast;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.confirm;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.member;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.next;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.open;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.pickTime;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 发起会诊: the draft, its patient, its experts, launching it or giving it up. */
@RunWith(RobolectricTestRunner.class)
public class LaunchConsultationTest {

    @Before
    public void setUp() {
        // The server is started before it is reset, and the reset runs before every test so that
        // rows written by an earlier test never leak into the next one.
        StubServer.start();
        StubServer.reset();
    }

    /**
     * Taps go through LoginFlow.click so this file clicks views the same way the shared flows do.
     */
    private static void click(Activity screen, int id) {
        LoginFlow.click(screen.findViewById(id));
    }

    /**
     * The view must be a TextView; any other view type fails with a ClassCastException instead of
     * returning text.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Fills step 1 and goes on; returns the intent of step 2, which holds the new draft's id. */
    private static Intent draft(MakeConsultationActivity make) {
        ((EditText) make.findViewById(R.id.titleEdit)).setText("肝癌术后评估");
        ((EditText) make.findViewById(R.id.nameEdit)).setText("吴敏");
        ((EditText) make.findViewById(R.id.ageEdit)).setText("60");
        ((EditText) make.findViewById(R.id.detailsEdit)).setText("术后两月复查。");
        // Saving the draft is asynchronous, so step 2 is started only some time after this tap.
        click(make, R.id.bottomBtn);
        // A one-element array is used because the lambda below may only capture effectively final
        // locals, but it must still hand the found intent out.
        ShadowActivity.IntentForResult[] next = {null};
        assertTrue(waitFor(() -> (next[0] = shadowOf(make).getNextStartedActivityForResult()) != null));
        // ModifyConsultationTest.edit expects the same request code, so both step-1 screens start
        // step 2 the same way.
        assertEquals(103, next[0].requestCode);
        return next[0].intent;
    }

    /**
     * Reads the stored row through the id that step 1 put into the step-2 intent, so it always
     * finds the draft that was just saved.
     */
    private static Map<String, Object> consultation(Intent step2) {
        return row("consultations", step2.getStringExtra("consultationID"));
    }

    @Test
    public void aDraftIsCreatedWithItsUploadedImage() throws Exception {
        loginDoctor();
        MakeConsultationActivity make = open(MakeConsultationActivity.class, new Intent());
        // A real 40×40 PNG is written to the cache directory so that the upload has a readable
        // file behind the picked item's path.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "case.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ((ViewGroup) make.findViewById(R.id.mRecyclerView)).getChildAt(0).performClick();
        Intent grid = shadowOf(make).getNextStartedActivityForResult().intent;
        ImageItem item = new ImageItem();
        item.path = png.getPath();
        // Returns the picked item the same way the picker library would, with its result code and
        // its item-list extra.
        shadowOf(make).receiveResult(grid, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Arrays.asList(item))));
        // The test waits until the upload is stored and no DialogFragment is left. Without this,
        // the draft could be saved before the image URL is known, and the images check further
        // down would fail.
        assertTrue(waitFor(() -> !StubServer.table("ossfiles").isEmpty()
                && make.getFragmentManager().getFragments().stream().noneMatch(f -> f instanceof DialogFragment)));
        ((RadioButton) make.findViewById(R.id.girlBtn)).setChecked(true);

        // d1 is the doctor that loginDoctor signs in.
        Map<String, Object> c = consultation(draft(make));
        assertEquals("d1", c.get("creator"));
        assertEquals("5", c.get("status"));
        assertEquals(Arrays.asList("肝癌术后评估", "吴敏", "女", "60", "术后两月复查。"),
                Arrays.asList(c.get("topic"), c.get("name"), c.get("sex"), c.get("age"), c.get("zhengzhuang")));
        // The message argument prints the actual value if the prefix does not match.
        assertTrue((String) c.get("images"), ((String) c.get("images")).startsWith("http://doctor-files."));
        // No expert was chosen here, yet a doctor's new draft already carries d8. The launch test
        // later counts that same expert as 林悦等1人.
        assertEquals(Arrays.asList("d8"), c.get("picks"));
    }

    @Test
    public void customerServiceMustPickAPaidCaseWhichPrefillsTheForm() {
        // Signs in the account that is not a doctor. For this account, step 1 requires a patient
        // case before it can go on.
        login("13900000007", 0);
        MakeConsultationActivity make = open(MakeConsultationActivity.class, new Intent());
        // With no case picked, the tap only shows a toast and starts nothing.
        click(make, R.id.bottomBtn);
        assertEquals("请先选择患者病历", toast());

        // The patient picker is started for result with request code 102. The test opens it from
        // that same intent, so the picker sees exactly what step 1 sent.
        click(make, R.id.choicePatientLayout);
        ShadowActivity.IntentForResult pick = shadowOf(make).getNextStartedActivityForResult();
        assertEquals(102, pick.requestCode);
        SearchPatientActivity patients = open(SearchPatientActivity.class, pick.intent);
        // Tapping a case finishes the picker by itself. Its result is then fed back to step 1 by
        // hand.
        row(patients.findViewById(R.id.mRecyclerView), "乳腺癌复发评估").performClick();
        assertTrue(patients.isFinishing());
        shadowOf(make).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(patients).getResultIntent());

        // Filling the form from the case happens asynchronously, so the test waits for the name
        // before it checks the other fields.
        assertTrue(waitFor(() -> text(make, R.id.nameEdit).equals("孙丽")));
        assertEquals("乳腺癌复发评估", text(make, R.id.titleEdit));
        assertEquals("52", text(make, R.id.ageEdit));
        assertTrue(((RadioButton) make.findViewById(R.id.girlBtn)).isChecked());
        Map<String, Object> c = consultation(draft(make));
        // This account's draft is stored with issystem 1 and no picked experts, unlike the
        // doctor's draft in the first test.
        assertEquals("1", c.get("issystem"));
        assertTrue(((java.util.List<?>) c.get("picks")).isEmpty());
    }

    @Test
    public void aCustomNameTypedInThePatientPickerComesBack() {
        loginDoctor();
        // Opened directly with INTENT_TYPE 4, the type under which the picker shows the add-custom
        // entry.
        SearchPatientActivity patients = open(SearchPatientActivity.class, new Intent().putExtra("INTENT_TYPE", 4));
        click(patients, R.id.addLayuot);
        ShadowActivity.IntentForResult add = shadowOf(patients).getNextStartedActivityForResult();
        CustomAddActivity custom = open(CustomAddActivity.class, add.intent);
        // An empty entry is refused with a toast, and the screen stays open.
        click(custom, R.id.confirmBtn);
        assertEquals("不能为空", toast());
        assertFalse(custom.isFinishing());

        ((EditText) custom.findViewById(R.id.contentEdit)).setText("社区医院");
        click(custom, R.id.confirmBtn);
        assertEquals(Activity.RESULT_OK, shadowOf(custom).getResultCode());
        // Once the custom screen's result is fed back, the picker itself finishes with RESULT_OK,
        // so the typed name passes straight through to whoever opened it.
        shadowOf(patients).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(custom).getResultIntent());
        assertTrue(patients.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(patients).getResultCode());
    }

    @Test
    public void anAcceptedTaskPrefillsTheForm() {
        loginDoctor();
        TaskDetailsActivity task = open(TaskDetailsActivity.class, new Intent().putExtra("taskID", "k3")
                .putExtra("taskStatus", "2").putExtra("taskNo", "T202402250003"));
        // The test waits until the task's details have loaded. Tapping cancleBtn before then would
        // start step 1 without the task data.
        assertTrue(waitFor(() -> texts(task.findViewById(R.id.mRecyclerView), false).contains("肝占位待查。")));
        click(task, R.id.cancleBtn);
        // next presumably returns the intent of the next screen the task started, and the test
        // checks that it is the step-1 screen.
        MakeConsultationActivity make = open(MakeConsultationActivity.class, next(task, MakeConsultationActivity.class));

        // The form is filled from the task asynchronously. The name, age, details and the female
        // button all come from task k3.
        assertTrue(waitFor(() -> text(make, R.id.nameEdit).equals("郑美华")));
        assertEquals("45", text(make, R.id.ageEdit));
        assertEquals("肝占位待查。", text(make, R.id.detailsEdit));
        assertTrue(((RadioButton) make.findViewById(R.id.girlBtn)).isChecked());
    }

    @Test
    public void givingUpDeletesTheDraft() {
        loginDoctor();
        MakeConsultationActivity make = open(MakeConsultationActivity.class, new Intent());
        String id = draft(make).getStringExtra("consultationID");
        // Going back from step 1 after a draft exists asks for confirmation. confirm(null) accepts
        // that dialog.
        make.onBackPressed();
        confirm(null);
        assertTrue(waitFor(make::isFinishing));
        // The draft must no longer be stored once the screen finishes.
        assertTrue(StubServer.table("consultations").stream().noneMatch(c -> id.equals(c.get("id"))));
    }

    @Test
    public void theDraftIsLaunchedAtItsTimeAndShowsInTheConsultationTab() {
        loginDoctor();
        Intent step2 = draft(open(MakeConsultationActivity.class, new Intent()));
        MakeConsultationActivity2 launch = open(MakeConsultationActivity2.class, step2);
        // Step 2 loads the draft's experts by itself. The count text reflects the single pick d8
        // made when the draft was created.
        assertTrue(waitFor(() -> text(launch, R.id.doctorCountTv).equals("林悦等1人")));
        String time = text(launch, R.id.timeTv);
        // Confirming the picker without changing anything must keep the proposed time shown.
        pickTime(launch.findViewById(R.id.timeTv));
        assertEquals(time, text(launch, R.id.timeTv));
        ((RadioButton) launch.findViewById(R.id.n_rtn)).setChecked(true);
        click(launch, R.id.bottomBtn);
        assertTrue(waitFor(launch::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(launch).getResultCode());

        Map<String, Object> c = consultation(step2);
        // The stored time is the displayed minute-level time with :00 added for seconds. For
        // example, 2025-05-01 10:00 is stored as 2025-05-01 10:00:00.
        assertEquals(Arrays.asList("1", "0", text(launch, R.id.timeTv) + ":00"),
                Arrays.asList(c.get("status"), c.get("jinru"), c.get("huizhentime")));
        // Launching turns the pick d8 into a member whose canyu is 1.
        assertEquals("1", member((String) c.get("id"), "d8").get("canyu"));
        MainActivity main = open(MainActivity.class, new Intent());
        // The row lookup in the third tab serves as the check that the launched consultation is
        // listed there.
        row(tab(main, 2).findViewById(R.id.mRecyclerView), "肝癌术后评估");
    }

    /** Logs in, drafts a consultation and taps its expert count; returns the experts screen's intent, with the draft's id. */
    private static Intent experts() {
        // The test logs in and saves a fresh draft, so each caller starts with d8 as the only
        // pick.
        loginDoctor();
        MakeConsultationActivity2 launch = open(MakeConsultationActivity2.class,
                draft(open(MakeConsultationActivity.class, new Intent())));
        click(launch, R.id.doctorCountTv);
        // The returned intent is the invitation screen's intent, and it carries the draft id that
        // consultation() reads.
        return next(launch, LaunchConsultationInvitationActivity.class);
    }

    @Test
    public void theExpertsAreSearchedByTeamAddedAndConfirmed() {
        Intent experts = experts();
        LaunchConsultationInvitationActivity invitation = open(LaunchConsultationInvitationActivity.class, experts);
        // The expert row shows this text in its job-rank field.
        assertEquals("为了保证服务质量", ((TextView) row(invitation.findViewById(R.id.mRecyclerView), "林悦")
                .findViewById(R.id.jobRankTv)).getText().toString());

        click(invitation, R.id.addTv);
        SearchConsulationDoctorActivity search = open(SearchConsulationDoctorActivity.class,
                next(invitation, SearchConsulationDoctorActivity.class));
        // Tapping a team row lists that team's doctors. Each choiceIv tap then adds one doctor.
        row(search.findViewById(R.id.mRecyclerView), "心脑血管病团队").performClick();
        for (String name : new String[]{"张伟", "刘芳"}) {
            row(search.findViewById(R.id.mRecyclerView), name).findViewById(R.id.choiceIv).performClick();
        }
        // The count is 3 because the two added doctors join the pick d8 that was already there.
        assertEquals("已选择：3/5人", text(search, R.id.countTv));
        click(search, R.id.confirm_TV);
        assertTrue(waitFor(search::isFinishing));
        // Confirming the search stores all three picks on the draft.
        assertEquals(Arrays.asList("d3", "d4", "d8"), consultation(experts).get("picks"));

        // The screen is opened again from a copy of its intent so that it reloads the picks that
        // were just stored.
        invitation = open(LaunchConsultationInvitationActivity.class, new Intent(invitation.getIntent()));
        row(invitation.findViewById(R.id.mRecyclerView), "刘芳").findViewById(R.id.choiceIv).performClick();
        // Unchecking one of the three leaves two, and the button shows that count.
        assertEquals("确定(2)", text(invitation, R.id.inviteBtn));
        click(invitation, R.id.inviteBtn);
        assertTrue(waitFor(invitation::isFinishing));
        // Only d8 and d3 remain after the confirmation, in this order.
        assertEquals(Arrays.asList("d8", "d3"), consultation(experts).get("picks"));
    }

    @Test
    public void offlineTheExpertsCanStillBeSearchedBeforeAnyAreLoaded() {
        Intent experts = experts();
        // The active network is removed before the invitation screen opens, so its expert list
        // never loads.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        LaunchConsultationInvitationActivity invitation = open(LaunchConsultationInvitationActivity.class, experts);
        click(invitation, R.id.addTv);
        // The search still starts, but with an empty doctorIDList because no experts were loaded.
        assertTrue(next(invitation, SearchConsulationDoctorActivity.class).getStringArrayListExtra("doctorIDList").isEmpty());
    }
}
