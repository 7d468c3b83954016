// Stand-in for flavienlaurent's datetimepicker DatePickerDialog, whose served build needs the old support library: the platform date picker in an android.app.DialogFragment.
package com.fourmob.datetimepicker.date;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment {

    private OnDateSetListener onDateSetListener;
    private int year;
    private int month;
    private int day;
    private int minYear;
    private int maxYear;
    private boolean closeOnSingleTapDay;

    /**
     * The vibrate argument is ignored in this stub, unlike the library, which vibrates on a pick
     * when it is true.
     */
    public static DatePickerDialog newInstance(OnDateSetListener onDateSetListener, int year, int month,
            int day, boolean vibrate) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.onDateSetListener = onDateSetListener;
        dialog.year = year;
        dialog.month = month;
        dialog.day = day;
        return dialog;
    }

    public void setYearRange(int minYear, int maxYear) {
        this.minYear = minYear;
        this.maxYear = maxYear;
    }

    public void setCloseOnSingleTapDay(boolean closeOnSingleTapDay) {
        this.closeOnSingleTapDay = closeOnSingleTapDay;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.DatePickerDialog.OnDateSetListener listener = new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                onDateSetListener.onDateSet(DatePickerDialog.this, year, month, dayOfMonth);
            }
        };
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(getActivity(), listener, year, month, day) {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                super.onDateChanged(view, year, month, dayOfMonth);
                // A tap on another day picks it at once.
                if (closeOnSingleTapDay && isShowing() && dayOfMonth != day) {
                    onClick(this, DialogInterface.BUTTON_POSITIVE);
                    dismiss();
                }
            }
        };
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(minYear, Calendar.JANUARY, 1);
        dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        calendar.set(maxYear, Calendar.DECEMBER, 31);
        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        return dialog;
    }

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }
}
