/*
 * Shows a date picker dialog for a date field and writes the chosen date back into that field as
 * "yyyy-MM-dd". newInstance stores the starting date and the hasMax flag in the fragment
 * arguments. onCreateDialog reads them back to build the initial date and the allowed range, and
 * onDateSet formats the result. The caller must assign dateText before a date is picked, because
 * this class never sets it.
 */
package app.brivanor.keyin;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;

import app.widget.datepicker.DatePickerDialog;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private static final String BUNDLE_YEAR = "datepickerfragment.bundle.year";
    private static final String BUNDLE_MONTH = "datepickerfragment.bundle.month";
    private static final String BUNDLE_DAY = "datepickerfragment.bundle.day";
    private static final String BUNDLE_HAS_MAX = "datepickerfragment.bundle.has.max";
    /**
     * The field that receives the formatted date; onDateSet writes to it, and it must be assigned
     * before then.
     */
    public EditText dateText;

    public DatePickerFragment() {
        super();
    }

    /**
     * The month is one-based here; onCreateDialog subtracts one.
     */
    public static DatePickerFragment newInstance(int year, int month, int dayOfMonth, boolean hasMax) {
        final DatePickerFragment fragment = new DatePickerFragment();
        final Bundle args = new Bundle();
        // A date is stored only when all three parts are non-zero. The zeros posted for an empty
        // field therefore leave the bundle without date keys, and the dialog falls back to its
        // default date.
        if (year != 0 && month != 0 && dayOfMonth != 0) {
            args.putInt(BUNDLE_YEAR, year);
            args.putInt(BUNDLE_MONTH, month);
            args.putInt(BUNDLE_DAY, dayOfMonth);
        }

        args.putBoolean(BUNDLE_HAS_MAX, hasMax);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Default to today's day and month, 25 years ago
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR) - 25;
        // Calendar.MONTH is zero-based, matching the converted argument below.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        if (getArguments() != null && getArguments().containsKey(BUNDLE_YEAR)) {
            year = getArguments().getInt(BUNDLE_YEAR);
        }

        if (getArguments() != null && getArguments().containsKey(BUNDLE_MONTH)) {
            // Converts from the one-based month in the bundle to Calendar's zero-based month, so 5
            // becomes 4 (May).
            month = getArguments().getInt(BUNDLE_MONTH) - 1;
        }

        if (getArguments() != null && getArguments().containsKey(BUNDLE_DAY)) {
            day = getArguments().getInt(BUNDLE_DAY);
        }

        // Create a new instance of DatePicker
        FragmentActivity activity = getActivity();

        // The allowed range runs from 1900-01-01 to 2100-01-01 unless hasMax narrows the upper
        // bound.
        GregorianCalendar minCal = new GregorianCalendar(1900, Calendar.JANUARY, 1);

        GregorianCalendar maxCal = new GregorianCalendar(2100, Calendar.JANUARY, 1);

        // GregorianCalendar is lenient by default, so a day that does not exist rolls over. For
        // example, a default of Feb 29 moved 25 years back into a non-leap year becomes Mar 1.
        GregorianCalendar actualCal = new GregorianCalendar(year, month, day);

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // With hasMax set, the latest selectable date is yesterday, at midnight, so today and
        // later cannot be picked.
        if (getArguments() != null && getArguments().containsKey(BUNDLE_HAS_MAX)) {
            if (getArguments().getBoolean(BUNDLE_HAS_MAX)) {
                maxCal = new GregorianCalendar(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH),
                        yesterday.get(Calendar.DATE));
            }
        }

        if (activity == null) {
            throw new IllegalArgumentException("Context must not be null");
        }

        // The range is compared in epoch milliseconds, and an empty or reversed range is rejected
        // before the dialog is built.
        if (maxCal.getTime().getTime() <= minCal.getTime().getTime()) {
            throw new IllegalArgumentException("Max date is not after Min date");
        }

        return new DatePickerDialog(activity, -1, -1, this, actualCal, minCal, maxCal);
    }

    @Override
    public void onDateSet(int year, int month, int dayOfMonth, int version) {
        // Add one to month because the variable month starts from 0
        final String d = dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
        // The month is shifted back to one-based and both month and day are zero-padded. For
        // example, year 1990, month 0 and day 7 give "1990-01-07", which is the same form that
        // DatePickerClickListener splits on "-".
        final String m = month + 1 < 10 ? "0" + (month + 1) : String.valueOf(month + 1);
        final String date = year + "-" + m + "-" + d;

        this.dateText.setText(date);
    }
}
