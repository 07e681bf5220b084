/*
 * A Dialog whose content view comes from PlaceholderFragment.describe. The constructor puts the
 * initial, minimum and maximum dates into a bundle as yyyy-MM-dd strings under "date", "minDate"
 * and "maxDate".
 */
package app.widget.datepicker

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import app.placeholder.PlaceholderFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** A date picker outside this slice: shows its title and the dates it was opened with. */
class DatePickerDialog(
    activity: Activity,
    themeResId: Int,
    titleResId: Int,
    listener: OnDateSetListener,
    date: Calendar,
    minDate: Calendar,
    maxDate: Calendar,
) : Dialog(activity) {

    init {
        // Locale.US keeps the digits ASCII whatever the device locale is. MM is 1-based, so a
        // Calendar whose MONTH field is 0 formats as "01".
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val args = Bundle().apply {
            putString("date", format.format(date.time))
            putString("minDate", format.format(minDate.time))
            putString("maxDate", format.format(maxDate.time))
        }
        setContentView(PlaceholderFragment.describe(activity, "DatePickerDialog", args))
    }

    interface OnDateSetListener {
        fun onDateSet(year: Int, month: Int, dayOfMonth: Int, version: Int)
    }
}
