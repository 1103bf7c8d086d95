/*
 * Logs a doctor in, opens feedback from tab 4 of the main screen and checks the form's refusals in
 * the order the screen makes them. Content that is too short is refused before the phone is
 * checked. A picture is attached through the image grid and uploaded before the send. The stored
 * feedbacks row must then hold the type, text, phone and uploaded URL, and the screen must close.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.view.ViewGroup;
import android.widget.EditText;

import com.cydatra.doctor.R;
import com.cydatra.doctor.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.loginDoctor;
import static com.cydatra.doctor.LoginFlow.tab;
import static com.cydatra.doctor.LoginFlow.toast;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.open;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.pick;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.png;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Before
    public void setUp() {
        // Reset gives empty ossfiles and feedbacks tables, so the size and get(0) checks below see
        // only this test's rows.
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void feedbackIsCheckedThenSentWithItsPhoto() throws Exception {
        loginDoctor();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 4).findViewById(R.id.feedbackLayout).performClick();
        FeedbackActivity feedback = open(FeedbackActivity.class, main);
        EditText content = (EditText) feedback.findViewById(R.id.contentEdit);
        EditText phone = (EditText) feedback.findViewById(R.id.phoneEdit);

        tap(feedback.findViewById(R.id.error_rtn));
        content.setText("列表打不开");
        // The five-character content is under the ten-character minimum, so this refusal comes
        // first even though the phone is empty.
        tap(feedback.findViewById(R.id.nextBtn));
        assertEquals("请填写10个字以上内容", toast());
        phone.setText("1391234");
        // With long-enough content still missing, a seven-digit phone now trips the phone check,
        // showing the two checks run one after the other.
        tap(feedback.findViewById(R.id.nextBtn));
        assertEquals("请输入正确的手机号码", toast());

        // The first grid cell starts the image grid for a result; pick answers it with a 40-pixel
        // PNG.
        tap(((ViewGroup) feedback.findViewById(R.id.mRecyclerView)).getChildAt(0));
        pick(feedback, png("screen.png", 40));
        // The upload must land as one ossfiles row before submitting, since the stored imageurl
        // comes from it.
        assertTrue(waitFor(() -> StubServer.table("ossfiles").size() == 1));
        phone.setText("13912345678");
        content.setText("会诊列表下拉刷新后一直显示加载中");
        tap(feedback.findViewById(R.id.nextBtn));

        // Sending goes through a server reply, so the thanks toast is polled rather than read at
        // once.
        assertTrue(waitFor(() -> "感谢对安诊的支持，我们会尽快处理相关事项".equals(toast())));
        Map<String, Object> sent = StubServer.table("feedbacks").get(0);
        assertEquals("2", sent.get("type"));
        assertEquals("会诊列表下拉刷新后一直显示加载中", sent.get("content"));
        assertEquals("13912345678", sent.get("linkphone"));
        assertTrue(((String) sent.get("imageurl")).startsWith("http://doctor-files."));
        assertTrue(waitFor(feedback::isFinishing));
    }
}
