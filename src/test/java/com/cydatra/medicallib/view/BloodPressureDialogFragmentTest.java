/*
 * Opens the blood pressure dialog in a bare FragmentActivity and records every listener call as a
 * string. One list comparison then checks the values sent by two taps on record, one of them after
 * a drag on the systolic ruler, followed by the close.
 */
package com.cydatra.medicallib.view;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.cydatra.medicallib.R;
import com.cydatra.medicallib.utils.DrawUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class BloodPressureDialogFragmentTest {

    @Test
    public void recordSendsTheShownPressuresAsWholeNumbers() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup so that onCreate and the dialog's views are built under an
        // AppCompat theme.
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        FragmentActivity activity = controller.setup().get();
        final List<String> calls = new ArrayList<>();
        BloodPressureDialogFragment fragment = BloodPressureDialogFragment.newInstance(true);
        fragment.setOnClickGetBloodPressureRecordViewListener(new BloodPressureDialogFragment.OnClickGetBloodPressureRecordViewListener() {
            @Override
            public void onClickGetBloodPressureRecord(String systolicPressure, String diastolicPressure) {
                calls.add(systolicPressure + "/" + diastolicPressure);
            }

            @Override
            public void onClose() {
                calls.add("close");
            }
        });
        fragment.show(activity.getFragmentManager(), "pressure");
        // show only commits the fragment transaction; running the main looper makes the dialog and
        // its views exist.
        shadowOf(getMainLooper()).idle();

        Dialog dialog = fragment.getDialog();
        // The first record sends the defaults, 120 over 75.
        dialog.findViewById(R.id.record_btn).performClick();
        // dragging the systolic ruler ten ticks to the left raises it by 10 mmHg
        View ruler = dialog.findViewById(R.id.systolic_pressure_ruler);
        // Ten ticks, each taken as dip2px(10) pixels wide.
        float distance = DrawUtil.dip2px(10) * 10;
        // Down at x 500, then move and up at x 500 minus distance, all at y 10 with rising event
        // times, form one drag.
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 500 - distance, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 500 - distance, 10, 0));
        dialog.findViewById(R.id.record_btn).performClick();
        dialog.findViewById(R.id.out_view).performClick();
        assertEquals("[120/75, 130/75, close]", calls.toString());
    }
}
