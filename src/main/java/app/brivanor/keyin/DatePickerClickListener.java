/*
 * Turns a tap on a date field into a date picker request. The field's "year-month-day" text is
 * split and posted on the default EventBus as a BrivanorSettingDatePickerEvent, together with the
 * hasMax flag given at construction. An empty or malformed field posts zeros instead.
 */
package app.brivanor.keyin;

import android.view.View;
import android.widget.EditText;

import de.greenrobot.event.EventBus;

import com.torlanix.event.BrivanorSettingDatePickerEvent;
import com.torlanix.brivanor.ui.MaskEditText;

public class DatePickerClickListener implements View.OnClickListener {
    public final boolean hasMax;

    /**
     * The helper argument is not stored.
     */
    public DatePickerClickListener(VipKeyInHelper helper, boolean hasMax) {
        this.hasMax = hasMax;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must be a MaskEditText, or the cast throws ClassCastException.
        EditText dateText = (MaskEditText) v;

        if (dateText.getText() == null || dateText.getText().toString().isEmpty()) {
            EventBus.getDefault().post(new BrivanorSettingDatePickerEvent(dateText, 0, 0, 0, hasMax));
        } else {
            String[] ymd = dateText.getText().toString().split("-");

            // Only exactly three parts are parsed: "1990-05-07" posts 1990, 5, 7, while "1990-05"
            // posts zeros. Each part must be a decimal integer for Integer.valueOf.
            if (ymd.length == 3) {
                EventBus.getDefault().post(new BrivanorSettingDatePickerEvent(dateText, Integer.valueOf(ymd[0]), Integer.valueOf(ymd[1]),
                        Integer.valueOf(ymd[2]), hasMax));
            } else {
                EventBus.getDefault().post(new BrivanorSettingDatePickerEvent(dateText, 0, 0, 0, hasMax));
            }
        }
    }
}
