package b8

import app.widget.datepicker.DatePickerDialog
import com.torlanix.event.BrivanorSettingDatePickerEvent

/** Writes the picked date into the field that asked for it, as yyyy-MM-dd (month from 0). */
class MonthYearPickerListener(private val datePickerObj: BrivanorSettingDatePickerEvent) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(year: Int, month: Int, dayOfMonth: Int, version: Int) {
        // Month 0 and day 7 are written as "01" and "07"; the year is padded to four digits.
        datePickerObj.editText.setText(String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth))
    }
}
