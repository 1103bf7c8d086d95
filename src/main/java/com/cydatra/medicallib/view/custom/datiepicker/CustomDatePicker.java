/*
 * Keeps one selected Calendar in step with five NumberPicker wheels. Any wheel change rebuilds a
 * time from all the wheels; select then clamps it into the start–end range and writes it back to
 * every wheel, and show does the same for a time passed in. The confirm button formats the
 * selected time with the same pattern used for parsing and hands it to ResultHandler, while cancel
 * only dismisses.
 */
package com.cydatra.medicallib.view.custom.datiepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dialog with year, month, day (and optionally hour and minute) wheels, limited to the range
 * given to the constructor. Times go in and out as "yyyy-MM-dd HH:mm".
 */
public class CustomDatePicker {
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final ResultHandler handler;
    private final Calendar startCalendar;
    private final Calendar endCalendar;
    /**
     * Holds the current choice. Only select writes it, and always by copying millis, so it never
     * shares an object with the range bounds.
     */
    private final Calendar selectedCalendar = Calendar.getInstance();
    private final Dialog dialog;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        handler = resultHandler;
        startCalendar = parse(startDate);
        endCalendar = parse(endDate);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout buttons = new LinearLayout(context);
        Button cancelBtn = new Button(context);
        cancelBtn.setText("取消");
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button confirmBtn = new Button(context);
        confirmBtn.setText("确定");
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hour and minute come from the selection even when their wheels are hidden, so
                // they keep whatever time show was given.
                handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(selectedCalendar.getTime()));
                dialog.dismiss();
            }
        });
        buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        // Only the year wheel is bounded by the range. The month, day, hour and minute wheels
        // cover their full span, and select clamps any combination that falls outside the range.
        yearPicker = addPicker(context, wheels, startCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.YEAR));
        monthPicker = addPicker(context, wheels, 1, 12);
        dayPicker = addPicker(context, wheels, 1, 31);
        hourPicker = addPicker(context, wheels, 0, 23);
        minutePicker = addPicker(context, wheels, 0, 59);
        root.addView(wheels);
        dialog.setContentView(root);
        // Shows dates only until showSpecificTime(true) is called.
        showSpecificTime(false);
    }

    private NumberPicker addPicker(Context context, LinearLayout parent, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Stops the wheel's inner text field from taking focus, so tapping a value does not open
        // the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readPickers();
            }
        });
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * On a ParseException the calendar keeps the current time, so a bad string falls back to now
     * instead of failing.
     */
    private Calendar parse(String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Takes the wheels' values as the selected time (a day past the month's end becomes its last
     * day), keeps it inside the range and shows it again.
     */
    private void readPickers() {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes seconds and milliseconds, so the result compares cleanly with range bounds
        // parsed from minute-precision strings.
        calendar.clear();
        // The day is set to 1 first so getActualMaximum reads the chosen month; setting day 31
        // straight into a 30-day month would let the lenient Calendar roll into the next month.
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1,
                hourPicker.getValue(), minutePicker.getValue());
        // E.g. a 28-day month with the day wheel on 31 gives min(31, 28) = 28.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(dayPicker.getValue(),
                calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        select(calendar);
    }

    private void select(Calendar calendar) {
        if (calendar.before(startCalendar)) {
            // The bound itself is never changed; setTimeInMillis below only copies its value.
            calendar = startCalendar;
        } else if (calendar.after(endCalendar)) {
            calendar = endCalendar;
        }
        selectedCalendar.setTimeInMillis(calendar.getTimeInMillis());
        // setValue does not fire the change listener, so writing the wheels here never re-enters
        // readPickers.
        yearPicker.setValue(selectedCalendar.get(Calendar.YEAR));
        monthPicker.setValue(selectedCalendar.get(Calendar.MONTH) + 1);
        // Set before the value because NumberPicker clamps setValue to its current range: with the
        // old maximum at 28, day 31 would land on 28.
        dayPicker.setMaxValue(selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayPicker.setValue(selectedCalendar.get(Calendar.DAY_OF_MONTH));
        hourPicker.setValue(selectedCalendar.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(selectedCalendar.get(Calendar.MINUTE));
    }

    /**
     * Opens the picker at the given "yyyy-MM-dd HH:mm" time, or at now when it does not parse.
     */
    public void show(String time) {
        // The given time is clamped like a wheel change, so the dialog always opens inside the
        // range.
        select(parse(time));
        dialog.show();
    }

    /**
     * Shows or hides the hour and minute wheels.
     */
    public void showSpecificTime(boolean show) {
        hourPicker.setVisibility(show ? View.VISIBLE : View.GONE);
        minutePicker.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Lets the wheels wrap around from their last value to their first.
     */
    public void setIsLoop(boolean isLoop) {
        monthPicker.setWrapSelectorWheel(isLoop);
        dayPicker.setWrapSelectorWheel(isLoop);
        hourPicker.setWrapSelectorWheel(isLoop);
        minutePicker.setWrapSelectorWheel(isLoop);
    }

    public interface ResultHandler {
        void handle(String time);
    }
}
