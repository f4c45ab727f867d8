// Stand-in for Android-PickerView's TimePickerBuilder (com.bigkoo.pickerview), not served from Maven
// Central: only the members this app calls, on the platform DatePickerDialog.
package com.bigkoo.pickerview.builder;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

public class TimePickerBuilder {

    /** Called with the picked date (time of day 00:00) and the picker view. */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Context context;
    private final OnTimeSelectListener listener;
    private CharSequence cancelText;
    private CharSequence submitText;
    private Calendar date;
    private Calendar startDate;
    private Calendar endDate;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    /** Unit labels of year, month, day, hours, minutes, seconds; the platform picker shows its own. */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        // The labels are dropped here, since the platform DatePickerDialog shows its own; the
        // library's wheel picker puts these unit labels beside its wheels.
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }

    /** The picker built from the options; {@link #show()} opens it. */
    public static class TimePickerView {
        private final TimePickerBuilder options;

        TimePickerView(TimePickerBuilder options) {
            this.options = options;
        }

        public void show() {
            Calendar initial = options.date != null ? options.date : Calendar.getInstance();
            final DatePickerDialog dialog = new DatePickerDialog(options.context, null,
                    initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
            if (options.startDate != null) {
                dialog.getDatePicker().setMinDate(options.startDate.getTimeInMillis());
            }
            if (options.endDate != null) {
                dialog.getDatePicker().setMaxDate(options.endDate.getTimeInMillis());
            }
            CharSequence ok = options.submitText != null ? options.submitText : options.context.getString(android.R.string.ok);
            CharSequence cancel = options.cancelText != null ? options.cancelText : options.context.getString(android.R.string.cancel);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    Calendar picked = Calendar.getInstance();
                    // clear() zeroes the time of day, so the listener always gets midnight of the
                    // picked day; this stub offers only a date, with no hour, minute or second
                    // wheels.
                    picked.clear();
                    picked.set(dialog.getDatePicker().getYear(), dialog.getDatePicker().getMonth(),
                            dialog.getDatePicker().getDayOfMonth());
                    if (options.listener != null) {
                        options.listener.onTimeSelect(picked.getTime(), dialog.getDatePicker());
                    }
                }
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, (DialogInterface.OnClickListener) null);
            dialog.show();
        }
    }
}
