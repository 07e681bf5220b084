/*
 * Lets a member fill in store-member data on a scrolling card and bind it to a shop location
 * through an API call. onCreate reads display settings to decide whether screenshot protection is
 * on. onCreateView wires the save button, the scroll view and a date-picker listener that may ask
 * for confirmation before a birthday change. onStart and onStop pair EventBus registration with
 * the screenshot guard, so picker events reach onEventMainThread only while the fragment is
 * started. Tapping save checks the entered data, then bindMemberLocation posts it, reloads and
 * caches the member data, and leaves for the home screen.
 */
package com.torlanix.brivanor

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import b8.DatePickerListener
import b8.MonthYearPickerListener
import b8.ScreenshotCallback

import c6.WebUrls
import app.core.common.ApiReturnCodeEnum

import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.base.helper.SecurityHelper
import com.torlanix.base.views.appcompat.RetrofitActionBarFragment
import com.torlanix.base.views.dialog.ErrorDialogFragment
import com.torlanix.data.model.brivanor.VIPMemberDisplaySettings
import com.torlanix.data.model.brivanor.VIPMemberDisplaySettingsData
import com.torlanix.data.model.brivanor.VipMemberDataRoot
import com.torlanix.data.model.brivanor.VipMemberItemCommon
import com.torlanix.data.model.brivanor.VipMemberPostData
import com.torlanix.event.BrivanorSettingDatePickerEvent
import com.torlanix.event.BrivanorSettingShowDialogEvent
import app.brivanor.keyin.DatePickerFragment
import com.torlanix.membercard.MemberCardView
import com.torlanix.membercard.MonthYearPickerDialog
import com.torlanix.brivanor.ui.BrivanorDataScrollView
import com.torlanix.retrofit.TorlaNixApiClient

import de.greenrobot.event.EventBus

import fl.MemberTypeHelper

import f8.VipMemberSettingsLoader

import app.core.base.config.AppConfig

import app.core.base.config.member.MemberScope

import io.reactivex.Flowable

import java.util.ArrayList

import app.core.common.util.theme.ThemeManager

import o3.LoginPreferenceHelper
import o3.PreferenceItem
import o3.PreferenceType

import p3.PreferenceFile
import p3.PreferenceHelper

import rx.RxSchedulerUtils
import q3.EncryptedPreferences

import r3.ResultSubscriber

import rm.NavigationHelper

import app.core.resources.base.BaseColors
import app.core.StringResources

import sn.SecurityCallback

import app.core.TorlaNixApp
import appres.IdRes
import appres.LayoutIds

import u3.ScreenshotAlert
import u3.ScreenshotAlertView
import u3.ScreenshotGuard

import analytics.AnalyticsTracker

import x5.ProfileIdHelper

import theme.ThemeHelper

/**
 * Implements both click interfaces: the View one drives the save flow, while the DialogInterface
 * one has an empty body.
 */
open class BrivanorStoreMemberBindingFragment : RetrofitActionBarFragment(), View.OnClickListener, DialogInterface.OnClickListener {

    /**
     * Starts non-clickable and is switched only by the scroll view's onSaveEnabledChanged
     * callback.
     */
    lateinit var saveButton: Button
    lateinit var scrollView: BrivanorDataScrollView
    lateinit var openCardLayout: FrameLayout
    /**
     * Assigned in onCreate; isNormalOrVipMember and the date-picker listener read it, so reaching
     * them before onCreate would throw for an uninitialised lateinit.
     */
    lateinit var memberTypeHelper: MemberTypeHelper

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.memberTypeHelper = MemberTypeHelper(this.activity)
        // If the settings or their Data are null, isInfoSecurityEnabled keeps its default of false
        // and no screenshot guard is built.
        val settings: VIPMemberDisplaySettings? = VipMemberSettingsLoader().loadDisplaySettings()
        if (settings != null) {
            val data: VIPMemberDisplaySettingsData? = settings.Data
            if (data != null) {
                isInfoSecurityEnabled = data.IsInfoSecurityEnable
            }
        }
        // securityHelper is always created, but screenshotGuard only when protection is on;
        // otherwise it stays null, which is why onStart and onStop check both the flag and use a
        // safe call.
        securityHelper = SecurityHelper(SecurityCallback(this))
        if (isInfoSecurityEnabled) {
            screenshotGuard = ScreenshotGuard(requireContext(), ScreenshotCallback(this), securityHelper)
        }
    }

    /**
     * Matching ignores case, so a stored type of "vip" counts the same as the Vip name; any other
     * type, including an empty one, returns false.
     */
    fun isNormalOrVipMember() : Boolean {
        val memberType : String = this.memberTypeHelper.memberType
        return memberType.equals(MemberType.Normal.getName(), ignoreCase = true) || memberType.equals(MemberType.Vip.getName(), ignoreCase = true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The screenshot alert view is built from the layout whether or not info security is
        // enabled.
        val view : View = inflater.inflate(LayoutIds.membercard_settingcard, container, false)
        val screenshotAlertLayout: FrameLayout = view.findViewById(IdRes.layout_screenshot_alert)
        this.screenshotAlert = ScreenshotAlertView(screenshotAlertLayout)

        this.saveButton = view.findViewById(IdRes.settingcard_save)
        this.saveButton.setBackgroundColor(ThemeManager.getInstance().getColorProvider().getColor(BaseColors.btn_color_full))
        this.saveButton.text = getString(StringResources.ok)
        this.saveButton.setOnClickListener(this)
        // Must follow setOnClickListener, because on Android that call makes the view clickable
        // again.
        this.saveButton.isClickable = false

        this.scrollView = view.findViewById(IdRes.brivanor_scrollview)
        this.openCardLayout = view.findViewById(IdRes.opencard_framelayout)
        val context : Context? = this.activity
        val builder : MemberCardView.Builder = MemberCardView.Builder(context)
        // A birthday pick for a member whose type is neither empty nor Normal goes through a
        // confirmation dialog first. For example, type "Vip" sees the dialog, while type "" or
        // "normal" opens the picker directly. Non-birthday dates always open the picker directly.
        builder.datePickerListener = object : DatePickerListener {
            override fun onDatePicked(datePickerObj: BrivanorSettingDatePickerEvent) {
                if(datePickerObj.isBirthday) {
                    val memberType : String = memberTypeHelper.memberType
                    if(!(memberType.isEmpty() || memberType.equals(MemberType.Normal.getName(), ignoreCase = true))) {
                        // birthday change for non-normal members asks for confirmation first
                        val activity: FragmentActivity = this@BrivanorStoreMemberBindingFragment.activity!!
                        val title: String = activity.getString(StringResources.member_zone_birthday_change_title)
                        val message: String = activity.getString(StringResources.member_zone_birthday_change_content)
                        // The picker opens only when this dialog listener fires, so dismissing the
                        // dialog another way leaves the date unchanged.
                        val listener = DialogInterface.OnClickListener { _, _ ->
                            showDatePicker(datePickerObj)
                        }
                        val supportFragmentManager: FragmentManager = activity.supportFragmentManager
                        val fragment = ErrorDialogFragment()
                        fragment.onClickListener = listener
                        val bundle = Bundle()
                        bundle.putString("title", title)
                        bundle.putString("message", message)
                        fragment.arguments = bundle
                        fragment.show(supportFragmentManager, "com.torlanix.dialog.errorDialog")
                    } else {
                        showDatePicker(datePickerObj)
                    }
                } else {
                    showDatePicker(datePickerObj)
                }
            }
        }

        this.scrollView.setup(builder, 1, ThemeHelper.getInstance().getThemeColor())
        this.scrollView.setListener(object : BrivanorDataScrollView.Listener {
            override fun onCardOpened(memberCardView: LinearLayout) {

            }

            // Resets the card list and reloads data only for Normal or Vip members, then hides the
            // overlay that bindMemberLocation made visible.
            override fun onCardClosed(memberCardView: LinearLayout, isAddingCard: Boolean) {
                scrollView.reset()
                if (isNormalOrVipMember()) {
                    scrollView.refreshData()
                }
                openCardLayout.visibility = View.GONE
            }

            override fun onSaveEnabledChanged(isEnabled: Boolean) {
                if (isEnabled) {
                    saveButton.isClickable = true
                } else {
                    saveButton.isClickable = false
                }
            }
        })

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The toolbar is shown only when the host activity is a ContentFragmentHolderActivity;
        // other hosts keep whatever toolbar state they had.
        this.setActionBarTitle(StringResources.brivanor_storememberdata_title)

        if (this.activity is ContentFragmentHolderActivity) {
            (this.activity as ContentFragmentHolderActivity).showToolbar()
        }
    }

    override fun onStart() {
        super.onStart()
        if (isInfoSecurityEnabled) {
            screenshotGuard?.start()
        }
        // Registering here and unregistering in onStop keeps the calls balanced over repeated
        // start and stop cycles, and limits picker events to the started period.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        if (isInfoSecurityEnabled) {
            screenshotGuard?.stop()
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * Normal and Vip members need both member data and a confirmed member right before binding.
     * Any other type needs only member data. In both cases missing data leads to
     * showMemberDataMissingError.
     */
    override fun onClick(v: View) {
        if (isNormalOrVipMember()) {
            if (this.scrollView.hasMemberData()) {
                if (!this.scrollView.hasMemberRight()) {
                    val activity: FragmentActivity = this.activity!!
                    val errorTitle: String = activity.getString(StringResources.dialog_error_title)
                    val errorMessage: String = this.activity!!.getString(StringResources.brivanor_please_check_memberright)
                    val supportFragmentManager: FragmentManager = activity.supportFragmentManager
                    val fragment = ErrorDialogFragment()
                    // No listener is set, so this dialog only informs the user and the early
                    // return skips binding.
                    fragment.onClickListener = null
                    val bundle = Bundle()
                    bundle.putString("title", errorTitle)
                    bundle.putString("message", errorMessage)
                    fragment.arguments = bundle
                    fragment.show(supportFragmentManager, "com.torlanix.dialog.errorDialog")
                    return
                }
                this.bindMemberLocation()
                return
            }
            this.showMemberDataMissingError()
        } else {
            if (this.scrollView.hasMemberData()) {
                this.bindMemberLocation()
            } else {
                this.showMemberDataMissingError()
            }
        }
    }

    /**
     * Dialog button clicks routed to this fragment (for example from ErrorRetryListener) arrive
     * here and are ignored.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {}

    /**
     * Runs on the main thread by EventBus naming convention. It makes the triggering view
     * non-focusable and then shows the item picker. A picked city (old or new city column) goes to
     * setAddressCity and a district to setAddressDistrict; any other column is ignored.
     */
    open fun onEventMainThread(event: BrivanorSettingShowDialogEvent) {
        event.view.setFocusable(false)
        val picker = BrivanorItemPicker()
        picker.show(this.activity, event, object : BrivanorItemPicker.Callback {
            override fun onItemPicked(common: VipMemberItemCommon) {
                // Update UI field value
                if (VipMemberItemCommon.TYPE.ADDRESS_CITY.toString() == common.columnName ||
                    VipMemberItemCommon.TYPE.ADDRESS_NEW_CITY.toString() == common.columnName) {
                    scrollView.setAddressCity(common.value)
                } else if (VipMemberItemCommon.TYPE.ADDRESS_DISTRICT.toString() == common.columnName) {
                    scrollView.setAddressDistrict(common.value)
                }
            }
        }, this)
    }

    /**
     * Sends a tracking event, builds the post data from the card and starts one Rx chain: bind,
     * reload member data, cache it, then finish. The disposable is registered with the fragment
     * through addDisposable.
     */
    fun bindMemberLocation() {
        AnalyticsTracker.getInstance().sendEventById(getString(StringResources.ga_category_ui_action),
            getString(StringResources.ga_action_location_member),
            getString(StringResources.ga_label_location_member_binding_btn))

        val vipMemberPostData: VipMemberPostData = this.scrollView.buildPostData()
        // Return code API0001 means the bind succeeded, and the chain goes on to fetch the
        // VipMemberDataRoot from the location-member path. Any other code shows the server message
        // with a retry listener and returns an empty Flowable, so the later stages and onNext
        // never run.
        this.addDisposable(RxSchedulerUtils.applySchedulers(TorlaNixApiClient.apiHolder.service.bindingShopLocationVIPMember(vipMemberPostData)).flatMap{
            if (it.ReturnCode.equals(ApiReturnCodeEnum.API0001.toString())) {
                return@flatMap TorlaNixApiClient.getVipMemberDataRoot(AppConfig.HostConfig.getApiUrl(),
                    AppConfig.HostConfig.getApiPath(MemberScope.LocationMember))
            } else {
                val activity: FragmentActivity = this@BrivanorStoreMemberBindingFragment.activity!!
                val errorTitle: String = activity.getString(StringResources.dialog_error_title)
                val message: String? = it.Message
                val listener = ErrorRetryListener(this@BrivanorStoreMemberBindingFragment)
                val supportFragmentManager: FragmentManager = activity.supportFragmentManager
                val fragment = ErrorDialogFragment()
                fragment.onClickListener = listener
                val bundle = Bundle()
                bundle.putString("title", errorTitle)
                bundle.putString("message", message)
                fragment.arguments = bundle
                fragment.show(supportFragmentManager, "com.torlanix.dialog.errorDialog")
                return@flatMap Flowable.empty<VipMemberDataRoot>()
            }
        }.flatMap{
            // Caches the whole reloaded root as Gson JSON in a private preferences file. When
            // member info is present, it syncs the listed login keys into encrypted preferences,
            // but only if the login preferences are not empty.
            if (it != null) {
                val json: String = WebUrls.gson.toJson(it)
                val dataEditor: SharedPreferences.Editor = TorlaNixApp.appContext.getSharedPreferences(
                    "com.torlanix.brivanor.v2.memberzonedatasaver.memberzonedata", Context.MODE_PRIVATE).edit()
                dataEditor.putString("com.torlanix.brivanor.v2.memberzonedatasaver.vipmemberdataroot", json)
                dataEditor.apply()
                if (it.getDatum() != null && it.getDatum().getVipMemberInfo() != null) {
                    val context : Context? = getContext()
                    val pref: SharedPreferences = PreferenceHelper.get(
                        context, PreferenceFile.BrivaNor, false)
                    // Sync the login preferences with the encrypted ones
                    if (!LoginPreferenceHelper.isEmpty(pref)) {
                        val encryptedPref: SharedPreferences = EncryptedPreferences.get(context)
                        val list: ArrayList<PreferenceItem> = ArrayList()
                        list.add(PreferenceItem("com.login.member.typedef", PreferenceType.String))
                        list.add(PreferenceItem("com.login.member.fullname", PreferenceType.String))
                        list.add(PreferenceItem("com.login.member.gender", PreferenceType.Long))
                        list.add(PreferenceItem("com.login.member.barcode", PreferenceType.String))
                        list.add(PreferenceItem("com.login.member.barcodetype", PreferenceType.String))
                        list.add(PreferenceItem("com.login.member.einvoicecarrier", PreferenceType.String))
                        list.add(PreferenceItem("com.login.member.first.name", PreferenceType.String))
                        list.add(PreferenceItem("com.login.member.last.name", PreferenceType.String))
                        list.add(PreferenceItem("com.login.member.email", PreferenceType.String))
                        list.add(PreferenceItem("com.login.member.birthday", PreferenceType.String))
                        list.add(PreferenceItem("com.login.member.cellphone", PreferenceType.String))
                        list.add(PreferenceItem("com.login.member.country.code", PreferenceType.String))
                        // Adds the country profile id key to the same list, so it is synced along
                        // with the other login fields.
                        ProfileIdHelper.add("com.login.member.country.profile.id", PreferenceType.String, list)
                        LoginPreferenceHelper.sync(pref, encryptedPref, list)
                    }

                    val fullName: String? = it.getDatum().getVipMemberInfo().getFullName()
                    val editor: SharedPreferences.Editor = pref.edit()

                    // A null or empty name is stored as an empty string, so an earlier full name
                    // never survives a reload; only a non-empty name is sent to analytics.
                    if (fullName != null && !fullName.isEmpty()) {
                        AnalyticsTracker.getInstance().setUserName(fullName)
                        editor.putString("com.login.member.fullname", fullName)
                    } else {
                        editor.putString("com.login.member.fullname", "")
                    }
                    editor.apply()
                }
            }
            // Emits true whether or not member info was present, so a successful reload always
            // ends in onNext.
            Flowable.just(true)
        }.subscribeWith(object : ResultSubscriber<Boolean>() {
            // Shows a success toast, finishes the host activity and then navigates home with the
            // same activity reference.
            override fun onNext(result: Boolean) {
                Toast.makeText(activity, getString(StringResources.brivanor_sync_success), Toast.LENGTH_SHORT).show()
                activity!!.finish()
                NavigationHelper.returnToHome(activity)
            }
        }))

        // Runs right after subscribing, before any response, so the overlay shows while the
        // request is in flight; onCardClosed hides it again.
        openCardLayout.visibility = View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    open fun showDatePicker(datePickerObj: BrivanorSettingDatePickerEvent) {
        val year : Int = datePickerObj.year
        val month : Int = datePickerObj.month
        val date : Int = datePickerObj.day
        val isBirthday : Boolean = datePickerObj.isBirthday
        if(AppConfig.HostConfig.isNewDatePicker) {
            val monthYearPickerDialog = MonthYearPickerDialog.create(year, month)
            monthYearPickerDialog.listener = MonthYearPickerListener(datePickerObj)
            monthYearPickerDialog.show(requireActivity().supportFragmentManager, "datePicker")
        } else {
            val frag = DatePickerFragment()
            val bundle = Bundle()
            if (year != 0 && month != 0 && date != 0) {
                bundle.putInt("datepickerfragment.bundle.year", year)
                bundle.putInt("datepickerfragment.bundle.month", month)
                bundle.putInt("datepickerfragment.bundle.day", date)
            }
            bundle.putBoolean("datepickerfragment.bundle.has.max", isBirthday)
            frag.arguments = bundle
            frag.dateText = datePickerObj.editText
            frag.show(fragmentManager!!, "datePicker")
        }
    }


    /**
     *
     * Info Security
     *
     */

    @JvmField
    var screenshotGuard: ScreenshotGuard? = null

    @JvmField
    var screenshotAlert: ScreenshotAlert? = null

    /**
     * Assigned unconditionally in onCreate, before the screenshot guard that takes it as an
     * argument.
     */
    lateinit var securityHelper : SecurityHelper

    @JvmField
    var isInfoSecurityEnabled : Boolean = false

    /**
     * Scrolls to the top and shows the error dialog independently, based on the card view's two
     * flags. If memberCardView is null, both flags count as false and nothing happens.
     */
    fun showMemberDataMissingError() {
        if (this.scrollView.memberCardView?.scrollToTop ?: false) {
            this.scrollView.smoothScrollTo(0, 0)
        }
        if (this.scrollView.memberCardView?.hasMissingData ?: false) {
            val activity: FragmentActivity = this.activity!!
            val errorTitle: String = activity.getString(StringResources.dialog_error_title)
            val errorMessage: String? = this.getString(StringResources.member_data_missing_error_msg)
            val supportFragmentManager: FragmentManager = activity.supportFragmentManager
            val fragment = ErrorDialogFragment()
            fragment.onClickListener = null
            val bundle = Bundle()
            bundle.putString("title", errorTitle)
            bundle.putString("message", errorMessage)
            fragment.arguments = bundle
            fragment.show(supportFragmentManager, "com.torlanix.dialog.errorDialog")
        }
    }

    companion object {
        const val defaultCode = 0
    }
}
