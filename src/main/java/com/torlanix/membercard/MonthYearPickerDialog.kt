/*
 * The create factory stores the year and month in the fragment's arguments. When the dialog is
 * built, those arguments go to PlaceholderFragment.describe, which supplies the dialog's view.
 */
package com.torlanix.membercard

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.placeholder.PlaceholderFragment
import app.widget.datepicker.DatePickerDialog

/** A month-and-year picker: shows its title and the year and month it was opened with. */
class MonthYearPickerDialog : DialogFragment() {
    var listener: DatePickerDialog.OnDateSetListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setView(PlaceholderFragment.describe(requireContext(), "MonthYearPickerDialog", arguments))
            .create()

    companion object {
        @JvmStatic
        fun create(year: Int, month: Int) = MonthYearPickerDialog().apply {
            // Kept in the arguments rather than in fields, so the values survive the fragment
            // being recreated.
            arguments = Bundle().apply {
                putInt("year", year)
                putInt("month", month)
            }
        }
    }
}
