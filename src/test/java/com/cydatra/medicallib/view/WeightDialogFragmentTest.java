/*
 * Opens the weight dialog for type "2", which shows the 体重 label and a default of 60.0kg. It
 * checks that record reports the value without its unit together with the type passed in, followed
 * by the close.
 */
package com.cydatra.medicallib.view;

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
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class WeightDialogFragmentTest {

    @Test
    public void weightTypeShowsItsDefaultAndRecordsItWithoutUnit() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The AppCompat theme is set before setup creates the activity.
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        FragmentActivity activity = controller.setup().get();
        final List<String> calls = new ArrayList<>();
        // The second argument chooses the record type; it comes back unchanged as the type
        // argument of onClickGetRecord.
        WeightDialogFragment fragment = WeightDialogFragment.newInstance(true, "2");
        fragment.setOnClickGetCouponViewListener(new WeightDialogFragment.OnClickGetRecordViewListener() {
            @Override
            public void onClickGetRecord(String value, String type) {
                calls.add(type + ":" + value);
            }

            @Override
            public void onClickClose() {
                calls.add("close");
            }
        });
        fragment.show(activity.getFragmentManager(), "weight");
        // Runs the pending show transaction so getDialog returns the built dialog.
        shadowOf(getMainLooper()).idle();

        Dialog dialog = fragment.getDialog();
        assertEquals("体重", ((TextView) dialog.findViewById(R.id.type_tv)).getText().toString());
        assertEquals("60.0kg", ((TextView) dialog.findViewById(R.id.value_tv)).getText().toString());
        // Shown as 60.0kg but sent as 60.0: the unit belongs to the display only.
        dialog.findViewById(R.id.record_btn).performClick();
        dialog.findViewById(R.id.out_view).performClick();
        assertEquals("[2:60.0, close]", calls.toString());
    }
}
