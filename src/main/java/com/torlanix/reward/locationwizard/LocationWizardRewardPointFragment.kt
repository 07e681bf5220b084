/*
 * Shows the gift chosen for exchange, along with its barcode and the member's code and phone. Gift
 * and barcode details come from the arguments in onActivityCreated, which also starts the barcode
 * image task and loads the gift picture. A GenBarCodeEvent received through EventBus while the
 * fragment is between onStart and onStop fills in the barcode text and image. Member info is
 * fetched off the main thread when the view is created and again after any activity result, and a
 * success updates the two member fields. Every view access goes through the binding, which exists
 * only from onCreateView until onDestroyView.
 */
package com.torlanix.reward.locationwizard

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.google.zxing.BarcodeFormat
import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.event.GenBarCodeEvent

import app.core.common.ApiReturnCodeEnum

import barcode.InputToBarcodeImageTask

import de.greenrobot.event.EventBus

import databinding.LocationWizardRewardPointBinding

import display.DisplayUtils

import drawable.BorderDrawable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import memberclub.MemberClubReward

import theme.ThemeColors

import styling.ViewStyler

import util.DateUtils

import app.core.StringResources

import image.ImageLoader

import analytics.AnalyticsTracker

import lj.NavigationClickListener

import diagnostics.ErrorReporter

/**
 * Display barcode image after user choose the gift
 */
class LocationWizardRewardPointFragment : ActionBarFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; the !! uses assume they run only while the
     * view exists.
     */
    private var binding: LocationWizardRewardPointBinding? = null

    private var giftName: String? = null
    private var imageUrl: String? = null
    private var barcode: String? = null
    private var barcodeType: String? = null
    /**
     * Stays 0 when the argument is missing, because getInt defaults to 0.
     */
    private var giftId = 0
    private var activityId = 0

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        showToast(StringResources.reward_exchange_title_text)

        // Missing string keys leave the matching field null.
        arguments?.run {
            giftId = this.getInt("reward.location.activity.gift.id")
            giftName = this.getString("reward.location.activity.name")
            imageUrl = this.getString("reward.location.activity.imgurl")
            barcode = this.getString("reward.location.barcode")
            barcodeType = this.getString("reward.location.barcode.type")
            activityId = this.getInt("reward.location.activity.id")
        }

        binding!!.also { binding ->
            binding.noticeText.text = getString(StringResources.reward_bluetooth_notice_text)

            // The barcode is rendered only when both the value and its type are present.
            if (barcode != null && barcodeType != null) {
                // The image is screen-wide and 200dp tall. The type is upper-cased to match a
                // BarcodeFormat constant, so "code_128" becomes CODE_128; an unknown name makes
                // valueOf throw.
                InputToBarcodeImageTask(
                    DateUtils.getScreenWidth(requireContext()),
                    DisplayUtils.dpToPx(200f),
                    BarcodeFormat.valueOf(barcodeType!!.uppercase())
                ).execute(barcode)
            }

            binding.giftNameText.text = giftName

            val url = "https:$imageUrl"
            ImageLoader.with(activity).load(url, binding.wizardImage)

            binding.exchangeCheck.setOnClickListener(NavigationClickListener(this))
        }
    }

    /**
     * Any result, whatever its request or result code, triggers a member-info refresh.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callGetMemberInfo()
    }

    private fun callGetMemberInfo() {
        // The call runs on the IO dispatcher, while the view updates run back in lifecycleScope.
        // Any throwable, including a null response hitting !!, is caught and reported.
        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    MemberClubReward.getMemberInfoFromMemberClubReward()
                }
                val returnCode = ApiReturnCodeEnum.from(response!!.returnCode)
                // Only API0001 reveals and fills the member fields; other codes leave them as they
                // are.
                if (returnCode == ApiReturnCodeEnum.API0001) {
                    val crmMemberInfo = response.crmMemberInfo
                    val memberCellPhone = crmMemberInfo.memberCellPhone
                    binding!!.memberCode.visibility = View.VISIBLE
                    binding!!.memberCellPhone.visibility = View.VISIBLE
                    binding!!.memberCode.text = crmMemberInfo.memberCode
                    // A null phone number shows a fallback string instead.
                    binding!!.memberCellPhone.text =
                        memberCellPhone ?: getString(StringResources.no_member_cellphone)
                }
            } catch (e: Throwable) {
                ErrorReporter.report(e)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LocationWizardRewardPointBinding.inflate(inflater, container, false)

        binding?.run {
            // The same theme color is passed for both colors.
            ViewStyler.applyActionBackgroundColor(
                exchangeCheck, ThemeColors.getActionButtonColor(), ThemeColors.getActionButtonColor()
            )

            // Each member field gets its own drawable instance (sharing the border's state) as its
            // background.
            val border = BorderDrawable(
                grayColor, 15.0f, 10.0f, 5.0f
            )
            memberCode.background = border
            // If constantState is null, this background becomes null.
            memberCellPhone.background = border.constantState?.newDrawable()
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed; the fragment itself may live on.
        binding = null
    }

    /**
     * By EventBus naming convention, this handler runs on the main thread for each posted
     * GenBarCodeEvent. A null bitmap is ignored.
     */
    fun onEventMainThread(event: GenBarCodeEvent) {
        val bitmap = event.bitmap
        if (bitmap != null) {
            binding!!.barcodeText.text = event.input
            binding!!.barcodeLayout.visibility = View.VISIBLE
            binding!!.barcodeImage.background = null
            val thumbnail: Drawable = BitmapDrawable(bitmap)
            binding!!.barcodeImage.background = thumbnail
        }
    }

    /**
     * Reports the barcode screen with the gift name and id on every resume.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance().trackScreenView(
            getString(StringResources.fa_location_point_gift_barcode),
            giftName,
            giftId.toString(),
            false
        )
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop, so events are received only while the fragment is
        // started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first member-info fetch runs here, once the binding exists.
        callGetMemberInfo()
    }

    /**
     * Holds the border color used for both member fields.
     */
    companion object {
        /**
         * Start with a grey: #D8D8D8
         */
        private val grayColor = Color.parseColor("#D8D8D8")
    }
}
