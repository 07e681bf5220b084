package com.torlanix.membercard

import android.content.Context
import android.text.InputType
import android.widget.LinearLayout
import android.widget.TextView
import app.brivanor.keyin.DatePickerClickListener
import app.brivanor.keyin.InputFocusListener
import app.brivanor.keyin.ItemClickListener
import app.brivanor.keyin.VipKeyInHelper
import app.brivanor.form.ColumnType
import app.core.StringResources
import b8.DatePickerListener
import com.torlanix.brivanor.ui.MaskEditText
import com.torlanix.data.model.brivanor.VipMemberItemCommon
import com.torlanix.event.BrivanorSettingDatePickerEvent
import com.torlanix.ui.TorlaNixInputView
import de.greenrobot.event.EventBus

/**
 * The member form: one labelled input per enabled field of the helper. Drop-down fields and dates
 * are picked (their taps post on the event bus); the card passes date requests on to its
 * [datePickerListener] while it is attached.
 */
class MemberCardView(context: Context, private val datePickerListener: DatePickerListener?) : LinearLayout(context) {
    /** Set by the last check: whether a required field was empty, and so the form should show its top. */
    var hasMissingData = false
    var scrollToTop = false

    /**
     * The context must be non-null by the time build() runs, or build throws NullPointerException.
     */
    class Builder(private val context: Context?) {
        var datePickerListener: DatePickerListener? = null

        fun build(): MemberCardView = MemberCardView(context!!, datePickerListener)
    }

    init {
        orientation = VERTICAL
    }

    fun showItems(helper: VipKeyInHelper) {
        // The views and the helper's inputs are cleared together, so a second call leaves no
        // inputs tied to removed views.
        removeAllViews()
        helper.inputViews.clear()
        for (item in helper.items) {
            // A disabled field gets neither a view nor an entry in inputViews.
            if (!helper.isEnabled(item)) continue
            val label = TextView(context)
            label.text = labelOf(item)
            val input = inputFor(helper, item)
            // A drop-down field shows the desc of the entry whose value matches. With no entries
            // or no match, the raw value is shown.
            input.setText(item.display?.dropDownEntities?.firstOrNull { it.value == item.value }?.desc ?: item.value)
            input.errorMessage = context.getString(StringResources.member_field_required)
            input.isEnabled = !item.isIsReadOnly
            // Inputs are keyed by column name. A repeated column replaces the earlier entry here,
            // while both views stay on screen.
            helper.inputViews[item.columnName] = input
            addView(label)
            addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    private fun inputFor(helper: VipKeyInHelper, item: VipMemberItemCommon): TorlaNixInputView = when {
        // This case is checked before the drop-down case, so a date or birthday column gets a date
        // picker even if the helper counts it as a drop-down.
        item.columnType == ColumnType.Date.name || item.columnName == VipMemberItemCommon.TYPE.BIRTHDAY.toString() ->
            MaskEditText(context).apply {
                // The flag tells the listener whether this is the birthday field.
                setOnClickListener(DatePickerClickListener(helper, item.columnName == VipMemberItemCommon.TYPE.BIRTHDAY.toString()))
            }
        helper.isDropDown(item) -> MaskEditText(context).apply { setOnClickListener(ItemClickListener(helper, item)) }
        else -> TorlaNixInputView(context).apply {
            if (item.columnName == VipMemberItemCommon.TYPE.EMAIL.toString()) {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
            onFocusChangeListener = InputFocusListener(helper)
        }
    }

    /** The shop's own name for the field, else the app's name of the column for the shop's country. */
    private fun labelOf(item: VipMemberItemCommon): String {
        // An empty custom name counts as none.
        if (!item.customName.isNullOrEmpty()) return item.customName
        val field = VipKeyInHelper.MemberSettingField.values().firstOrNull { it.columnName == item.columnName }
        // A column with no matching setting field is labelled with its raw column name.
        return if (field != null) context.getString(field.customName) else item.columnName
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The card receives date events only while attached.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        // It unregisters before super, mirroring the register-after-super order in
        // onAttachedToWindow.
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * EventBus delivers each posted date-picker event here on the main thread. With no listener,
     * the event is dropped.
     */
    fun onEventMainThread(event: BrivanorSettingDatePickerEvent) {
        datePickerListener?.onDatePicked(event)
    }
}
