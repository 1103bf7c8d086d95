/*
 * Opens the privacy agreement dialog and checks that its text names the app. It then taps the
 * text, the refuse button and the agree button in turn, and expects each to reach its own listener
 * method in that order.
 */
package com.cydatra.medicallib.view.custom;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.cydatra.medicallib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class AgreementFragmentTest {

    @Test
    public void showsThePolicyAndReportsEachChoice() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        // The theme goes on before setup, which creates the activity and its views.
        FragmentActivity activity = controller.setup().get();
        final List<String> calls = new ArrayList<>();
        AgreementFragment fragment = new AgreementFragment();
        fragment.setOnClickAgreeViewListener(new AgreementFragment.OnClickAgreeViewListener() {
            @Override
            public void onClickAgree() {
                calls.add("agree");
            }

            @Override
            public void onClickRefuse() {
                calls.add("refuse");
            }

            @Override
            public void onClickAgreement() {
                calls.add("agreement");
            }
        });
        fragment.show(activity.getFragmentManager(), "agreement");
        shadowOf(getMainLooper()).idle();

        Dialog dialog = fragment.getDialog();
        TextView tips = (TextView) dialog.findViewById(R.id.tips_content_tv);
        // The app name is read from the doctor app's resources, while the dialog's layout ids come
        // from medicallib's, so the text must carry the host app's name.
        String appName = activity.getString(com.cydatra.doctor.R.string.app_name);
        assertTrue(tips.getText().toString().contains("阅读" + appName + "《用户隐私政策条款》全部内容"));
        // Tapping the text itself, not only a button, reports onClickAgreement.
        tips.performClick();
        dialog.findViewById(R.id.n_btn).performClick();
        dialog.findViewById(R.id.y_btn).performClick();
        // n_btn maps to refuse and y_btn to agree.
        assertEquals("[agreement, refuse, agree]", calls.toString());
    }
}
