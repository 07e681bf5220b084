package com.torlanix.brivanor.ui

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import app.brivanor.keyin.MemberDataHelpSpan
import app.brivanor.keyin.MemberDataLinkSpan
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatCheckBox
import app.brivanor.keyin.VipKeyInHelper
import app.core.StringResources
import app.core.base.config.AppConfig
import com.torlanix.data.model.brivanor.VipMemberItemCommon
import com.torlanix.data.model.brivanor.VipMemberPostData
import com.torlanix.membercard.MemberCardView
import com.torlanix.retrofit.TorlaNixApiClient
import f8.VipMemberSettingsLoader
import io.reactivex.disposables.Disposable
import r3.ResultSubscriber
import com.torlanix.data.model.brivanor.VIPMemberDisplaySettings

/**
 * The store-member form: the fields of the member display settings (fetched on [refreshData])
 * as the member card, then the member-rights check box. Mode 1 shows the fields the shop uses
 * and requires those it marks required; any other mode shows and requires the bound fields.
 */
class BrivanorDataScrollView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {
    var memberCardView: MemberCardView? = null
    /**
     * setup must run first, because every other method uses the helper.
     */
    lateinit var helper: VipKeyInHelper
    private var listener: Listener? = null
    private val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var request: Disposable? = null

    interface Listener {
        fun onCardOpened(memberCardView: LinearLayout)
        fun onCardClosed(memberCardView: LinearLayout, isAddingCard: Boolean)
        fun onSaveEnabledChanged(isEnabled: Boolean)
    }

    /** What the key-in helper's links and fields reach the form by. */
    class DataListener(@JvmField val scrollView: BrivanorDataScrollView) : VipKeyInHelper.BrivanorDataListener

    init {
        addView(content)
    }

    fun setup(builder: MemberCardView.Builder, mode: Int, themeColor: Int) {
        // Only mode 1 picks the using-and-required helper. Every other value picks the bound-field
        // helper.
        helper = if (mode == 1) VipKeyInHelper.UsingRequireFormHelper(context) else VipKeyInHelper.BoundFormHelper(context)
        helper.listener = DataListener(this)
        // This stays empty until the settings arrive, so checks and post data see no fields before
        // then.
        helper.items = ArrayList()
        val card = builder.build()
        memberCardView = card
        val agree = context.getString(StringResources.member_right_agree)
        helper.firstCheckBox = AppCompatCheckBox(context).apply {
            text = SpannableString(agree + context.getString(StringResources.member_right_link)).apply {
                // Only the link text after the agree text is clickable. For example, 10 agree
                // characters and 4 link characters give a span from 10 to 14.
                setSpan(MemberDataLinkSpan(helper), agree.length, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Without this movement method the span's click is never delivered.
            movementMethod = LinkMovementMethod.getInstance()
            setTextColor(themeColor)
        }
        val help = TextView(context).apply {
            text = SpannableString(context.getString(StringResources.member_data_help)).apply {
                // The whole help text is one link.
                setSpan(MemberDataHelpSpan(helper), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            movementMethod = LinkMovementMethod.getInstance()
        }
        content.addView(card)
        content.addView(helper.firstCheckBox)
        content.addView(help)
        // The fetch starts after the card is added, because the reply shows its fields on the
        // card.
        refreshData()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /** Fetches the display settings again (keeping them for the next screen) and shows their fields. */
    fun refreshData() {
        // Dropping the pending request stops an older reply from overwriting a newer one.
        request?.dispose()
        // Save stays off until fields arrive. A reply without Data leaves it off.
        listener?.onSaveEnabledChanged(false)
        request = TorlaNixApiClient.getVipMemberDisplaySettings().subscribeWith(object : ResultSubscriber<VIPMemberDisplaySettings>() {
            override fun onNext(settings: VIPMemberDisplaySettings) {
                val data = settings.Data ?: return
                // The settings are kept before the fields are shown, so the next screen can use
                // them.
                VipMemberSettingsLoader().saveDisplaySettings(settings)
                helper.items = data.MemberColumns
                memberCardView?.showItems(helper)
                listener?.onSaveEnabledChanged(true)
            }
        })
    }

    /** Clears the fields' errors and the last check. */
    fun reset() {
        helper.inputViews.values.forEach { it.hideError() }
        memberCardView?.hasMissingData = false
        memberCardView?.scrollToTop = false
    }

    /** Every required field has a value; the empty ones show their error, and the card is told to show its top. */
    fun hasMemberData(): Boolean {
        var missing = false
        for (item in helper.items) {
            // Items without an input view are skipped: they are neither checked here nor posted.
            val view = helper.inputViews[item.columnName] ?: continue
            // Text made only of spaces counts as missing.
            if (helper.isRequired(item) && view.text.isNullOrBlank()) {
                view.showError()
                missing = true
            } else {
                // This clears the errors of fields fixed since the last check.
                view.hideError()
            }
        }
        memberCardView?.hasMissingData = missing
        memberCardView?.scrollToTop = missing
        return !missing
    }

    fun hasMemberRight(): Boolean = helper.firstCheckBox?.isChecked == true

    fun buildPostData(): VipMemberPostData = VipMemberPostData().apply {
        ShopId = AppConfig.shopId
        for (item in helper.items) {
            val view = helper.inputViews[item.columnName] ?: continue
            // A drop-down sends its picked value and a text field its trimmed text, with null
            // becoming "". For example, "  Taipei " sends "Taipei".
            Fields[item.columnName] = if (helper.isDropDown(item)) item.value ?: "" else view.text?.toString()?.trim() ?: ""
        }
    }

    fun setAddressCity(city: String?) {
        helper.updateDistrictOptions(city, true)
    }

    /** Fills the zip code of the picked district, when the city's districts give one. */
    fun setAddressDistrict(district: String?) {
        val city = helper.city
        // The district is looked up under the helper's current city. No city, no match or no zip
        // leaves the fields unchanged.
        val zip = helper.districtsByCity[city]?.firstOrNull { it.district == district }?.zipCode ?: return
        helper.inputViews[VipMemberItemCommon.TYPE.ADDRESS_ZIPCODE.toString()]?.setText(zip)
        helper.items.firstOrNull { it.columnName == VipMemberItemCommon.TYPE.ADDRESS_ZIPCODE.toString() }?.value = zip
    }
}
