package b8

import com.torlanix.event.BrivanorSettingDatePickerEvent

/** Told when a date field of the member card asks for a date picker. */
interface DatePickerListener {
    /**
     * Handed the event of the field that asked, so the picked date can be written back into that
     * field.
     */
    fun onDatePicked(datePickerObj: BrivanorSettingDatePickerEvent)
}
