/*
 * Robolectric tests for the three-step doctor certification run against a reset stub server.
 * `MineSteps` helpers open each step with the intent the step before would send. The tests check
 * step 1's validation toasts and the extras it passes on. They check the two paper uploads of step
 * 2, the face check, and the signature submit of step 3 with its failure and skip paths. Results
 * between screens built on their own are handed back by hand with `receiveResult`.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cydatra.doctor.R;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.ui.MainActivity;
import com.cydatra.doctor.ui.task.activity.SearchDoctorActivity;
import com.cydatra.medicallib.view.custom.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.tab;
import static com.cydatra.doctor.LoginFlow.texts;
import static com.cydatra.doctor.LoginFlow.toast;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.NEW_PHONE;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.answer;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.click;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.dialog;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.doctor;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.next;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.open;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.openStep1;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.pick;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.png;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.tap;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.step2;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.step3;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        // No login happens here; each test opens its step directly through the `MineSteps`
        // helpers.
        StubServer.reset();
    }

    @Test
    public void step1IsCheckedThenCarriedToStep2() {
        AuthenticationActivity step1 = openStep1();
        // Submitting an empty form gets the generic "missing content" toast before any
        // field-specific check.
        step1.getHeadRightTextView().performClick();
        assertEquals("还有内容没有填写", toast());

        ((EditText) step1.findViewById(R.id.nameEdit)).setText("吴新");
        ((EditText) step1.findViewById(R.id.mailBoxEdit)).setText("wuxin@");
        tap(step1.findViewById(R.id.sexLayout));
        click(dialog(), "女");
        tap(step1.findViewById(R.id.jobTv));
        // The started intent is kept so the job list's result can later be delivered against it.
        Intent job = shadowOf(step1).getNextStartedActivityForResult().intent;
        SearchDoctorActivity jobs = open(SearchDoctorActivity.class, job);
        assertTrue(waitFor(() -> texts(jobs.getWindow().getDecorView(), false).contains("主治医师")));
        click(jobs.getWindow().getDecorView(), "主治医师");
        // Robolectric does not route a result between activities built separately, so the job
        // list's result code and intent are handed to step 1 by hand.
        shadowOf(step1).receiveResult(job, shadowOf(jobs).getResultCode(), shadowOf(jobs).getResultIntent());
        step1.getHeadRightTextView().performClick();
        // The mailbox is still malformed here, yet the hospital message wins, so the hospital is
        // checked before the mail format.
        assertEquals("请选择所在医院", toast());

        tap(step1.findViewById(R.id.hospitalTv));
        answer(step1, "h1", "北京协和医院");
        // Choosing the hospital starts the department picker, and `answer` returns that intent so
        // its extras can be checked.
        Intent department = answer(step1, "dp2", "肿瘤科");
        assertEquals("h1", department.getStringExtra("hospitalID"));
        step1.getHeadRightTextView().performClick();
        // With every other field filled, only the mail format fails; "wuxin@" has no domain part.
        assertEquals("请输入正确格式的邮箱账号", toast());

        ((EditText) step1.findViewById(R.id.mailBoxEdit)).setText("wuxin@example.com");
        step1.getHeadRightTextView().performClick();
        Intent step2 = next(step1, AuthenticationActivity2.class);
        assertEquals("女", step2.getStringExtra("dsex"));
        assertEquals("h1", step2.getStringExtra("hid"));
        assertEquals("dp2", step2.getStringExtra("did"));
        // "p3" comes from the job picked in the list.
        assertEquals("p3", step2.getStringExtra("pid"));
        assertEquals(UserCache.getAppUserToken(), step2.getStringExtra("authToken"));
    }

    @Test
    public void step2UploadsBothPapersBeforeStep3() throws Exception {
        AuthenticationActivity2 step2 = open(AuthenticationActivity2.class, step2());
        tap(step2.findViewById(R.id.imageview2));
        // Only the badge is picked here, so the refusal below shows that both images are needed to
        // go on.
        pick(step2, png("badge.png", 40));
        step2.getHeadRightTextView().performClick();
        assertEquals("请先上传工作牌或者资格证", toast());

        tap(step2.findViewById(R.id.imageview));
        pick(step2, png("card.png", 40));
        step2.getHeadRightTextView().performClick();
        Intent step3 = next(step2, AuthenticationActivity3.class);
        assertTrue(step3.getStringExtra("certification").startsWith("http://doctor-files."));
        assertTrue(step3.getStringExtra("wordcard").startsWith("http://doctor-files."));
        // Each of the two images is stored once in the stub's file table, and step 3 receives
        // their URLs.
        assertEquals(2, StubServer.table("ossfiles").size());
    }

    @Test
    public void theFaceIsRegisteredThenChecked() throws Exception {
        AuthenticationActivity2 step2 = open(AuthenticationActivity2.class, step2());
        tap(step2.findViewById(R.id.imageview3));
        // Picking a face image from step 2 starts the video check, which is opened from step 2's
        // next started intent.
        pick(step2, png("face.png", 40));
        FaceVideoActivity2 video = open(FaceVideoActivity2.class, step2);

        tap(video.findViewById(R.id.albumBtn));
        // A different image from the one registered must fail the check with a retry toast.
        pick(video, png("other.png", 50));
        assertTrue(waitFor(() -> "验证不通过，请重新拍摄".equals(toast())));
        tap(video.findViewById(R.id.albumBtn));
        pick(video, png("face.png", 40));
        assertTrue(waitFor(video::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
        // "1" is the verified flag the video screen passes back to step 2.
        assertEquals("1", shadowOf(video).getResultIntent().getStringExtra("isverify"));
    }

    /** Draws a stroke on the signature pad of step 3 and submits it. */
    private static void sign(AuthenticationActivity3 step3) {
        View pad = step3.findViewById(R.id.signature_pad);
        long t = SystemClock.uptimeMillis();
        // `MotionEvent.obtain(downTime, eventTime, action, x, y, metaState)`: down at (20,20),
        // move to (80,60), up at (120,90), 50 ms apart, so the pad records one stroke.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 120, 90, 0));
        step3.getHeadRightTextView().performClick();
    }

    @Test
    public void step3SendsTheSignatureAndTheDoctorIsInReview() throws Exception {
        AuthenticationActivity3 step3 = open(AuthenticationActivity3.class, step3());
        // Submitting before any stroke is refused, with a hint that skipping is the alternative.
        step3.getHeadRightTextView().performClick();
        assertEquals("请先签名在进行提交或者点击跳过", toast());

        sign(step3);

        next(step3, AuthStatusActivity.class);
        Map<String, Object> me = doctor(NEW_PHONE);
        // "2" is the in-review status, and the cache is updated to it along with the new phone
        // number.
        assertEquals("2", me.get("isauthenticate"));
        assertEquals("吴新", me.get("name"));
        assertTrue(((String) me.get("signature")).startsWith("http://doctor-files."));
        assertEquals("2", UserCache.getIsAuthencitation());
        assertEquals(NEW_PHONE, UserCache.getAppPhoneNumber());
    }

    @Test
    public void aSignatureThatCannotBeSavedIsToldAndClosesTheProgress() throws Exception {
        AuthenticationActivity3 step3 = open(AuthenticationActivity3.class, step3());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // `createNewFile` returns false if the file already exists, so the assert also proves the
        // blocking file is new.
        assertTrue(new File(pictures, "SignaturePad").createNewFile()); // a file where the folder goes: storage refuses the save
        sign(step3);

        assertEquals("上传失败,请重试", toast());
        // The loading dialog must be dismissed even though the save failed.
        assertTrue(waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing())));
        // The status stays at "1" because nothing was submitted.
        assertEquals("1", doctor(NEW_PHONE).get("isauthenticate"));
    }

    @Test
    public void skippingTheSignatureSubmitsAndTheStatusPageLeadsBackToTheTabs() throws Exception {
        AuthenticationActivity3 step3 = open(AuthenticationActivity3.class, step3());
        tap(step3.findViewById(R.id.skip_tv));
        AuthStatusActivity status = open(AuthStatusActivity.class, step3);
        // Skipping submits an empty signature, yet still moves the doctor into review.
        assertEquals("", doctor(NEW_PHONE).get("signature"));
        assertEquals("2", doctor(NEW_PHONE).get("isauthenticate"));

        tap(status.findViewById(R.id.mainBtn));
        MainActivity main = open(MainActivity.class, status);
        // Leaving for the main screen finishes the status page.
        assertTrue(status.isFinishing());
        tab(main, 1).findViewById(R.id.rightTv).performClick();
        // The review state now gates tab 1's right action with the "authing" message.
        assertTrue(texts(dialog(), false).contains(main.getString(R.string.authing_str)));
    }
}
