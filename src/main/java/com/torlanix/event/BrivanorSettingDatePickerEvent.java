package com.torlanix.event;

import android.widget.EditText;

/** Asks for a date picker for a date field: its current date (0s for none) and whether it is the birthday. */
public class BrivanorSettingDatePickerEvent {
    public final EditText editText;
    public final int year;
    public final int month;
    public final int day;
    public final boolean isBirthday;

    /**
     * Pass 0 for year, month and day when the field holds no date yet.
     */
    public BrivanorSettingDatePickerEvent(EditText editText, int year, int month, int day, boolean isBirthday) {
        this.editText = editText;
        this.year = year;
        this.month = month;
        this.day = day;
        this.isBirthday = isBirthday;
    }

    public EditText getEditText() {
        return editText;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean isBirthday() {
        return isBirthday;
    }
}
