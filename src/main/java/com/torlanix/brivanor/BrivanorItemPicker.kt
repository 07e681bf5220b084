package com.torlanix.brivanor

import android.app.Activity
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.torlanix.data.model.brivanor.VipMemberItemCommon
import com.torlanix.event.BrivanorSettingShowDialogEvent

/**
 * The options of a drop-down member field: the picked option's value goes into the field and the
 * item, and the callback is told; the cancel button goes to the listener.
 */
class BrivanorItemPicker {
    interface Callback {
        fun onItemPicked(common: VipMemberItemCommon)
    }

    fun show(activity: Activity?, event: BrivanorSettingShowDialogEvent, callback: Callback, listener: DialogInterface.OnClickListener) {
        // Without an activity or options, nothing is shown and neither the callback nor the
        // listener is called.
        activity ?: return
        val options = event.item.display?.dropDownEntities ?: return
        AlertDialog.Builder(activity)
            .setItems(options.map { it.desc }.toTypedArray()) { _, which ->
                val option = options[which]
                // The item keeps the stored value, while the field shows the option's text.
                event.item.value = option.value
                (event.view as? TextView)?.text = option.desc
                // The callback comes after both the item and the field are updated.
                callback.onItemPicked(event.item)
            }
            .setNegativeButton(android.R.string.cancel, listener)
            .show()
    }
}
