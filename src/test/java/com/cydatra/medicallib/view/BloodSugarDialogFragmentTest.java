/*
 * Opens the blood sugar dialog and records each listener call as a string. It checks that record
 * sends the selected time label and the value, first with the default time and then with another.
 */
package com.cydatra.medicallib.view;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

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
public class BloodSugarDialogFragmentTest {

    @Test
    public void recordSendsTheChosenTimeAndValue() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup, because the dialog's views need an AppCompat theme.
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        FragmentActivity activity = controller.setup().get();
        final List<String> calls = new ArrayList<>();
        BloodSugarDialogFragment fragment = BloodSugarDialogFragment.newInstance(true);
        fragment.setOnClickGetBloodSugarRecordViewListener(new BloodSugarDialogFragment.OnClickGetBloodSugarRecordViewListener() {
            @Override
            public void onClickCloseDialog() {
                calls.add("close");
            }

            @Override
            public void onClickGetBloodSugarRecord(String sugarTime, String bloodSugar) {
                calls.add(sugarTime + " " + bloodSugar);
            }
        });
        fragment.show(activity.getFragmentManager(), "sugar");
        // Runs the pending fragment transaction so the dialog exists.
        shadowOf(getMainLooper()).idle();

        Dialog dialog = fragment.getDialog();
        ViewGroup times = (ViewGroup) dialog.findViewById(R.id.time_flowlayout);
        // Ten time options, with the last chosen by default; its label is the first one recorded
        // below.
        assertEquals(10, times.getChildCount());
        assertTrue(times.getChildAt(9).isSelected());
        dialog.findViewById(R.id.record_btn).performClick();
        // Choosing option 1 moves the selection there and clears the default, so only one time is
        // selected at once.
        times.getChildAt(1).performClick();
        assertTrue(times.getChildAt(1).isSelected() && !times.getChildAt(9).isSelected());
        dialog.findViewById(R.id.record_btn).performClick();
        // out_view reports the close; the value 5.5 is unchanged between the two records.
        dialog.findViewById(R.id.out_view).performClick();
        assertEquals("[随机 5.5, 空腹 5.5, close]", calls.toString());
    }
}
