package com.selnolin.video.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

public class DialogUitl {

    public interface DataPickerCallback {
        void onConfirmClick(String date);
    }

    /**
     * Picks a day, starting from today, and hands it over as "yyyy-MM-dd": a birthday uses the
     * day, the bills use its month.
     */
    public static void showDatePickerDialog(Context context, final DataPickerCallback callback) {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month counts from 0.
                callback.onConfirmClick(String.format(Locale.US, "%d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }
}
