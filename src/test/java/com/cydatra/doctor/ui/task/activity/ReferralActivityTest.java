/*
 * Tests the referral form: filling it, choosing a target, and submitting it to the stub server.
 * Filling always goes through fill, and a chosen doctor or team comes back through pick. submit
 * then checks that exactly one new task row appears and returns that row. The image test goes
 * further: it uploads a real PNG and follows its URL into both the task row and the stub's file
 * table. The forward test opens an existing task and expects the server to update that row instead
 * of adding one. Unlike the other classes, each test logs in on its own, because one of them needs
 * a different, uncertified doctor.
 */
package com.cydatra.doctor.ui.task.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cydatra.doctor.LoginFlow;
import com.cydatra.doctor.R;
import com.cydatra.doctor.ui.MainActivity;
import com.cydatra.doctor.ui.mine.activity.AuthenticationActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReferralActivityTest {

    @Before
    public void setUp() {
        // Login is left to each test, because the certification test must log in as another
        // doctor.
        StubServer.start();
        StubServer.reset();
    }

    private static ReferralActivity open(Intent intent) {
        // Unlike the other open helpers, this one does not wait for data; a test that loads an
        // existing task does its own waiting.
        return Robolectric.buildActivity(ReferralActivity.class, intent).setup().get();
    }

    private static void fill(ReferralActivity referral, String phone) {
        ((EditText) referral.findViewById(R.id.nameEdit)).setText("赵六");
        ((EditText) referral.findViewById(R.id.ageEdit)).setText("45");
        ((EditText) referral.findViewById(R.id.phoneEdit)).setText(phone);
        ((EditText) referral.findViewById(R.id.detailsEdit)).setText("咳嗽两周");
    }

    /** Submits the form and returns the task the server then holds as the newest. */
    private static Map<String, Object> submit(ReferralActivity referral) {
        // submit counts the rows before the click, then asserts exactly one more. The last row is
        // taken as the new task, which holds only while the stub appends rows in order.
        int before = StubServer.table("tasks").size();
        click(referral, R.id.bottomBtn);
        // The success toast is the signal that the request has finished, so the table is read only
        // after it appears.
        assertTrue(waitFor(() -> "转诊任务成功".equals(toast())));
        List<Map<String, Object>> tasks = StubServer.table("tasks");
        assertEquals(before + 1, tasks.size());
        return tasks.get(tasks.size() - 1);
    }

    /** Clicks once the main looper is idle (ButterKnife ignores a click that follows another unprocessed). */
    private static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /** Picks, in SearchDoctorActivity opened from the layout, the one entry that the keyword leaves. */
    private static void pick(ReferralActivity referral, int layout, int type, String first, String keyword, String found) {
        // The request code must equal type: 4 when choosing a doctor, 5 when choosing a team.
        referral.findViewById(layout).performClick();
        ShadowActivity.IntentForResult search = shadowOf(referral).getNextStartedActivityForResult();
        assertEquals(type, search.requestCode);
        SearchDoctorActivity searchDoctor = Robolectric.buildActivity(SearchDoctorActivity.class, search.intent).setup().get();
        // The first entry must show before the keyword is typed, so the test knows the unfiltered
        // list has loaded.
        assertTrue(waitFor(() -> texts(searchDoctor.findViewById(R.id.mRecyclerView), false).contains(first)));
        ((EditText) searchDoctor.findViewById(R.id.search_edit)).setText(keyword);
        // The test waits until the first entry is gone and the expected one is present; that
        // proves the filter has run, and not merely that the list has loaded.
        assertTrue(waitFor(() -> !texts(searchDoctor.findViewById(R.id.mRecyclerView), false).contains(first)
                && texts(searchDoctor.findViewById(R.id.mRecyclerView), false).contains(found)));
        searchDoctor.findViewById(R.id.search_doctor_layout).performClick();
        // Clicking the remaining entry finishes the search screen at once, with no looper idle
        // needed.
        assertTrue(searchDoctor.isFinishing());
        // The two activities were built separately, so the search's result code and intent are
        // handed back to the form by hand.
        shadowOf(referral).receiveResult(search.intent, shadowOf(searchDoctor).getResultCode(), shadowOf(searchDoctor).getResultIntent());
    }

    @Test
    public void anUndirectedReferralIsAppliedForFromTheReferralTab() {
        loginDoctor();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 1).findViewById(R.id.rightTv).performClick();
        ReferralActivity referral = open(started(main));
        fill(referral, "13711112222");
        // This choice makes the referral undirected, so no doctor or team is chosen.
        referral.findViewById(R.id.non_directional_referra_rtn).performClick();

        Map<String, Object> t = submit(referral);
        // createuser is d1, the doctor loginDoctor signed in as.
        assertEquals("d1", t.get("createuser"));
        assertEquals("赵六", t.get("patientname"));
        // Concatenation treats an absent field as the text "null", so the result equals "" only
        // when target and tid are both stored as empty strings.
        assertEquals("", t.get("target") + "" + t.get("tid"));
        assertTrue(referral.isFinishing());
    }

    @Test
    public void aReferralGoesToTheDoctorPickedBySearch() {
        loginDoctor();
        ReferralActivity referral = open(new Intent());
        fill(referral, "13711112222");
        // The initial list shows the first doctor; the keyword narrows it to the one doctor the
        // helper then picks.
        pick(referral, R.id.doctor_layout, 4, "王明", "李", "李娜");
        assertEquals("李娜", ((TextView) referral.findViewById(R.id.doctornameTv)).getText().toString());

        // The picked doctor's id, d2, becomes the task's target.
        assertEquals("d2", submit(referral).get("target"));
    }

    @Test
    public void aReferralGoesToTheTeamPickedBySearch() {
        loginDoctor();
        ReferralActivity referral = open(new Intent());
        fill(referral, "13711112222");
        // This switches the form to team mode before the team layout is tapped, so the search
        // opens with request code 5.
        referral.findViewById(R.id.hospital_rtn).performClick();
        pick(referral, R.id.hospital_layout, 5, "肿瘤多学科诊疗团队", "心脑", "心脑血管病团队");

        Map<String, Object> t = submit(referral);
        assertEquals("t2", t.get("tid"));
        // A referral to a team is stored with status "1", the waiting state.
        assertEquals("1", t.get("status"));
    }

    @Test
    public void pickedImagesAreUploadedToTheOssStoreAndSent() throws Exception {
        loginDoctor();
        ReferralActivity referral = open(new Intent());
        fill(referral, "13711112222");
        // The test writes a real 40 by 40 PNG into the cache directory, so the upload has actual
        // file bytes to send.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scan.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ((ViewGroup) referral.findViewById(R.id.mRecyclerView)).getChildAt(0).performClick();
        Intent grid = shadowOf(referral).getNextStartedActivityForResult().intent;
        ImageItem item = new ImageItem();
        item.path = png.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // A picker result carrying one ImageItem is handed back, just as the picker would return
        // it.
        shadowOf(referral).receiveResult(grid, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        // imagepath becomes a remote URL only after the upload's answer arrives, so this wait
        // marks the end of the upload.
        assertTrue(waitFor(() -> referral.imagepath.startsWith("http://doctor-files.oss.invalid/")));

        String url = referral.imagepath;
        click(referral, R.id.non_directional_referra_rtn);
        assertEquals(url, submit(referral).get("imagepath"));
        String path = url.substring(url.indexOf('/', "http://".length()));
        assertTrue(StubServer.table("ossfiles").stream().anyMatch(f -> path.equals(f.get("id"))));
    }

    @Test
    public void aTaskIsForwardedToAnotherDoctorWithItsPictures() {
        // Two URLs joined with ';' stand in for the task's stored pictures.
        String pictures = "http://doctor-files.oss.invalid/a.png;http://doctor-files.oss.invalid/b.png";
        task("k3").put("imagepath", pictures);
        loginDoctor();
        ReferralActivity referral = open(new Intent().putExtra("taskID", "k3").putExtra("taskNo", "T202402250003"));
        assertTrue(waitFor(() -> "郑美华".equals(((EditText) referral.findViewById(R.id.nameEdit)).getText().toString())));
        // The count of 3 shows the form split the two pictures on ';'.
        assertEquals(3, ((RecyclerView) referral.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount()); // and the add cell
        referral.findViewById(R.id.doctor_layout).performClick();
        Intent search = shadowOf(referral).getNextStartedActivityForResult().intent;
        // Instead of building the search screen, the test returns a result with the id and name
        // extras already set.
        shadowOf(referral).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("id", "d3").putExtra("name", "张伟"));
        int before = StubServer.table("tasks").size();
        click(referral, R.id.bottomBtn);

        assertTrue(waitFor(() -> "转诊任务成功".equals(toast())));
        // The row count does not change: forwarding updates k3 in place rather than adding a new
        // task.
        assertEquals(before, StubServer.table("tasks").size());
        assertEquals("d3", task("k3").get("target"));
        // A forwarded task goes back to status "1" with the new target, and its pictures stay
        // exactly as they were.
        assertEquals("1", task("k3").get("status"));
        assertEquals(pictures, task("k3").get("imagepath"));
    }

    @Test
    public void aWrongPhoneIsRefusedBeforeAnyRequest() {
        loginDoctor();
        ReferralActivity referral = open(new Intent());
        // A seven-digit number fails the form's phone check.
        fill(referral, "1371111");
        int before = StubServer.table("tasks").size();
        referral.findViewById(R.id.bottomBtn).performClick();
        // The toast is read with no wait, because the phone check runs before any request; the
        // unchanged row count shows nothing was sent.
        assertEquals("请输入正确的手机号码", toast());
        assertEquals(before, StubServer.table("tasks").size());
    }

    @Test
    public void anUncertifiedDoctorIsSentToCertificationInstead() {
        // The doctor's row is flagged before logging in, so the session starts as uncertified.
        StubServer.table("doctors").get(5).put("isauthenticate", "1");
        LoginFlow.login("13900000005", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This drains every activity MainActivity started on creation, so the later started(main)
        // returns only the one the dialog launches.
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        tab(main, 1).findViewById(R.id.rightTv).performClick();
        // The looper is idled so the certification dialog is shown before the test looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.authBtn).performClick();
        Intent intent = started(main);
        assertEquals(AuthenticationActivity.class.getName(), intent.getComponent().getClassName());
    }
}
