// Stand-in for flavienlaurent's datetimepicker TimePickerDialog, whose served build needs the old support library: the platform time picker in an android.app.DialogFragment.
package com.sleepbot.datetimepicker.time;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TimePicker;

public class TimePickerDialog extends DialogFragment {

    private OnTimeSetListener onTimeSetListener;
    private int hourOfDay;
    private int minute;
    private boolean is24HourMode;
    private boolean closeOnSingleTapMinute;

    public static TimePickerDialog newInstance(OnTimeSetListener onTimeSetListener, int hourOfDay, int minute,
            boolean is24HourMode, boolean vibrate) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.onTimeSetListener = onTimeSetListener;
        // Callers may add a delay to the current time, so the time is brought back onto the clock.
        int minutes = hourOfDay * 60 + minute;
        dialog.hourOfDay = (minutes / 60) % 24;
        dialog.minute = minutes % 60;
        dialog.is24HourMode = is24HourMode;
        return dialog;
    }

    public void setCloseOnSingleTapMinute(boolean closeOnSingleTapMinute) {
        this.closeOnSingleTapMinute = closeOnSingleTapMinute;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.TimePickerDialog.OnTimeSetListener listener = new android.app.TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // The platform picker has no RadialPickerLayout to hand over.
                onTimeSetListener.onTimeSet(null, hourOfDay, minute);
            }
        };
        return new android.app.TimePickerDialog(getActivity(), listener, hourOfDay, minute, is24HourMode) {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                super.onTimeChanged(view, hourOfDay, minute);
                // A tap on another minute picks the time at once.
                if (closeOnSingleTapMinute && isShowing() && minute != TimePickerDialog.this.minute) {
                    onClick(this, DialogInterface.BUTTON_POSITIVE);
                    dismiss();
                }
            }
        };
    }

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
    }
}
