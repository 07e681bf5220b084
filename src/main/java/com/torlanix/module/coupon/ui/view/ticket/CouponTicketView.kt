/*
 * Renders a coupon card from a CouponInfo and, when the deadline qualifies, turns its date line
 * into a live countdown. setup fills the texts, icon, image and date through setupText, then the
 * action area through setupButton. setDateTime chooses between a countdown and a plain date. For a
 * countdown it registers selfRef with the CountdownManager, whose onTick calls rewrite the label
 * until the deadline passes and the view unregisters itself. setDateTime writes dateTime and
 * couponType and onTick reads them, so setCountdownManager must run before setup for any countdown
 * to appear.
 */
package com.torlanix.module.coupon.ui.view.ticket

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import countdown.CountdownListener
import countdown.CountdownManager
import couponinfo.ButtonInfo
import couponinfo.CouponInfo
import couponinfo.DateTimeInfo
import couponinfo.TextInfo
import app.core.resources.base.BaseColors
import app.core.DrawableResources
import appres.IdRes
import appres.LayoutIds
import app.core.StringResources
import java.lang.ref.WeakReference
import java.util.Date
import theme.ThemeHelper
import theme.dpToPx
import time.TimeUtil
import image.ImageLoader
import uikit.lazyView

class CouponTicketView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr), CountdownListener {

    /**
     * Built once so that every register and unregister call passes the very same reference object
     * to the manager.
     */
    private val selfRef = WeakReference<CountdownListener>(this)
    private var countdownManager: CountdownManager? = null
    /**
     * Null makes onTick do nothing, so a coupon without a time never updates the label.
     */
    private var dateTime: Long? = null
    private var couponType: CountdownType? = null
    private val root = inflate(context, LayoutIds.coupon_ticket_layout, this)
    private val couponTitleIcon: ImageView by lazyView(IdRes.coupon_title_icon)
    private val couponTypeLabel: TextView by lazyView(IdRes.coupon_type)
    private val couponTagText: TextView by lazyView(IdRes.coupon_tag)
    private val couponPriceTitle: TextView by lazyView(IdRes.coupon_price)
    private val couponTitle: TextView by lazyView(IdRes.coupon_title)
    private val couponSubTitle: TextView by lazyView(IdRes.coupon_subtitle)
    private val couponDateTime: TextView by lazyView(IdRes.coupon_datetime)
    private val couponButton: TextView by lazyView(IdRes.coupon_button)
    private val couponActionText: TextView by lazyView(IdRes.coupon_action_text)
    private val couponImage: ImageView by lazyView(IdRes.coupon_image)
    private val couponMemberLevel: TextView by lazyView(IdRes.coupon_ticket_member_level)

    init {
        // Fills the parent's width, and the height follows the inflated content.
        layoutParams = FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        radius = dpToPx(5.0f, resources.displayMetrics)
        cardElevation = dpToPx(1.0f, resources.displayMetrics)
        setCardBackgroundColor(ContextCompat.getColor(context, BaseColors.cms_color_white))
        // Skips the theme call when the layout editor renders the view.
        if (!isInEditMode) {
            ThemeHelper.get().setTagStyle(couponTagText)
        }
    }

    /**
     * The star drawable is tinted with SRC_ATOP, so it keeps its shape but takes the text color.
     * If getDrawable yields null, the member level is left with no start drawable.
     */
    private fun setTextColor(color: Int) {
        couponPriceTitle.setTextColor(color)
        couponTitle.setTextColor(color)
        couponMemberLevel.setTextColor(color)

        ResourcesCompat.getDrawable(resources, DrawableResources.ic_star_shape_black, null).let {
            it?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            couponMemberLevel.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
        }
    }

    /**
     * Any other style leaves the earlier colors and tag background in place, so a reused card
     * keeps its previous look.
     */
    private fun setTextStyle(style: TextStyle) {
        when (style) {
            TextStyle.Normal -> {
                setTextColor(ContextCompat.getColor(context, BaseColors.cms_color_black))
                ThemeHelper.get().setTagStyle(couponTagText)
            }

            TextStyle.Disable -> {
                // apply makes this the color resource, which is used for both the texts and the
                // tag.
                BaseColors.cms_color_black_40.apply {
                    setTextColor(ContextCompat.getColor(context, this))
                    couponTagText.setBackgroundResource(DrawableResources.bg_coupon_offline_tag_invalid)
                    couponTagText.setTextColor(ContextCompat.getColor(context, this))
                }
            }
            else -> Unit
        }
    }

    /**
     * Each matched branch sets the visibility of both couponButton and couponActionText, so two
     * states never show at once. An unmatched style leaves whatever the previous setup showed.
     */
    private fun setupButton(info: ButtonInfo) {
        when (info.style) {
            ButtonStyle.Solid -> {
                ThemeHelper.get().setSolidButtonStyle(couponButton)
                couponButton.text = info.text
                couponButton.isEnabled = true
                couponButton.visibility = VISIBLE
                couponActionText.visibility = GONE
            }
            ButtonStyle.Hollow -> {
                ThemeHelper.get().setHollowButtonStyle(couponButton)
                couponButton.text = info.text
                couponButton.isEnabled = true
                couponButton.visibility = VISIBLE
                couponActionText.visibility = GONE
            }

            // Colors and background are set directly instead of through ThemeHelper, and the
            // button stops taking clicks.
            ButtonStyle.SolidDisable -> {
                couponButton.setTextColor(context.getColor(BaseColors.cms_color_white))
                couponButton.setBackgroundResource(DrawableResources.coupon_invalid_btn_bg)
                couponButton.text = info.text
                couponButton.isEnabled = false
                couponButton.visibility = VISIBLE
                couponActionText.visibility = GONE
            }
            // The button text is not updated here, only the hint text.
            ButtonStyle.ActionHint -> {
                couponButton.visibility = GONE
                couponActionText.text = info.text
                couponActionText.visibility = VISIBLE
            }
            ButtonStyle.Gone -> {
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                couponButton.visibility = INVISIBLE
                couponActionText.visibility = GONE
            }
            else -> Unit
        }
    }

    private fun setupText(info: TextInfo) {
        setTextStyle(info.textStyle)
        couponTypeLabel.text = info.typeText
        couponTagText.text = info.tagText
        couponPriceTitle.setTextOrHide(info.priceTitle)
        couponTitle.setTextOrHide(info.title)
        couponSubTitle.setTextOrHide(info.subTitle)
        couponMemberLevel.setTextOrHide(info.memberLevel)
        setDateTime(info.dateTime)

        // An unmatched type keeps the icon already shown.
        when (info.couponType) {
            CouponType.Ticket -> couponTitleIcon.setImageResource(DrawableResources.icon_my_coupon)
            CouponType.Gift -> couponTitleIcon.setImageResource(DrawableResources.gift_icon)
            CouponType.Trunk -> couponTitleIcon.setImageResource(DrawableResources.ic_shipping_coupon)
            else -> Unit
        }

        info.imageUrl.let {
            if (!it.isNullOrEmpty()) {
                couponImage.visibility = VISIBLE
                // Image URLs without a scheme get "https:" in front
                val url = if (it.startsWith("https:")) {
                    it
                } else {
                    "https:$it"
                }
                ImageLoader.with(context)
                    .load(url, couponImage)
            } else {
                couponImage.visibility = GONE
            }
        }
    }

    private fun setDateTime(info: DateTimeInfo) {
        dateTime = info.time
        couponType = info.countdownType
        // Unregistering first means a reused card never keeps ticking for an earlier coupon, and
        // it avoids a double registration when the same coupon is set again.
        countdownManager?.unregister(selfRef)

        // Needs a time, an attached manager and an active countdown window. Without a manager,
        // even an active deadline falls through to the plain date.
        if (dateTime != null && countdownManager != null && TimeUtil.isCountdownActive(dateTime!!, 1)) {
            countdownManager?.register(selfRef)

            // Draws the first value right away instead of waiting for the first tick. For example,
            // 3,725,500 ms left gives 3725 s, which shows as 01 : 02 : 05. Hours are not wrapped
            // at 24, so 90,000 s shows as 25 : 00 : 00.
            val start = System.currentTimeMillis()
            val hh: Int
            val mm: Int
            val ss: Int
            if (dateTime!! >= start) {
                val secondsLeft = (dateTime!! - start) / 1000
                hh = ((secondsLeft / 60 / 60).toInt())
                mm = (((secondsLeft / 60) % 60).toInt())
                ss = ((secondsLeft % 60).toInt())
            } else {
                // A deadline already passed shows all zeros.
                hh = 0
                mm = 0
                ss = 0
            }
            val timeNow: String = String.format("%02d : %02d : %02d", hh, mm, ss)
            // buildTimeLabel returns null for a null or unmatched type, which hides the line.
            couponDateTime.setTextOrHide(buildTimeLabel(timeNow, couponType, true))
            couponDateTime.setTextColor(ContextCompat.getColor(context, BaseColors.cms_color_regularRed))
        } else if (info.time != null) {
            val date = Date(info.time!!)
            val dateText = TimeUtil.formatDate(date.time, context.getString(StringResources.date_format_yyyy_mm_dd))
            couponDateTime.setTextOrHide(buildTimeLabel(dateText, couponType, false))
            couponDateTime.setTextColor(ContextCompat.getColor(context, BaseColors.cms_color_black_40))
        } else {
            couponDateTime.visibility = GONE
        }
    }

    /**
     * Picks a format string by type and by whether the value is a countdown. Exchange uses its
     * redemption string in both cases. Any other type, null included, gives null.
     */
    fun buildTimeLabel(timeText: String, type: CountdownType?, isCountdown: Boolean) = when (type) {
        CountdownType.Take -> {
            if (isCountdown) {
                String.format(context.getString(StringResources.gift_item_take_countdown), timeText)
            } else {
                String.format(context.getString(StringResources.coupon_list_item_take_end_time), timeText)
            }
        }
        CountdownType.Use -> {
            if (isCountdown) {
                String.format(context.getString(StringResources.gift_item_use_countdown), timeText)
            } else {
                String.format(context.getString(StringResources.coupon_list_item_use_end_time), timeText)
            }
        }
        CountdownType.Exchange -> {
            String.format(context.getString(StringResources.coupon_redemption_countdown), timeText)
        }
        else -> {
            null
        }
    }

    /**
     * Only null hides the view. An empty string still shows it, empty.
     */
    fun TextView.setTextOrHide(text: String?) {
        if (text == null) {
            this.visibility = GONE
        } else {
            this.visibility = VISIBLE
            this.text = text
        }
    }

    /**
     * The manager supplies now, and the math matches setDateTime. Once now is past dateTime, the
     * zero label is drawn one last time and the view unregisters, so later ticks stop reaching it.
     * The red color set in setDateTime stays.
     */
    override fun onTick(now: Long) {
        dateTime?.let {
            val hh: Int
            val mm: Int
            val ss: Int

            if (it >= now) {
                val secondsLeft = (it - now) / 1000
                hh = ((secondsLeft / 60 / 60).toInt())
                mm = (((secondsLeft / 60) % 60).toInt())
                ss = ((secondsLeft % 60).toInt())
            } else {
                hh = 0
                mm = 0
                ss = 0
            }
            val timeNow: String = String.format("%02d : %02d : %02d", hh, mm, ss)
            couponDateTime.setTextOrHide(buildTimeLabel(timeNow, couponType, true))
            if (it < now) {
                countdownManager?.unregister(selfRef)
            }
        }
    }

    /**
     * Only stored here. It takes effect at the next setDateTime, so call this before setup.
     */
    fun setCountdownManager(countdownManager: CountdownManager) {
        this.countdownManager = countdownManager
    }

    /**
     * Each setter replaces the previous listener on its view.
     */
    fun setOnButtonClick(onClick: () -> Unit) {
        couponButton.setOnClickListener { onClick() }
    }

    fun setOnImageClick(onClick: () -> Unit) {
        couponImage.setOnClickListener { onClick() }
    }

    /**
     * Sets the listener on the whole card, not on a child view.
     */
    fun setOnTicketClick(onClick: () -> Unit) {
        setOnClickListener { onClick() }
    }

    fun setup(info: CouponInfo) {
        // setupText runs before setupButton. They touch separate views, so the order only matters
        // for the date-line registration inside setupText.
        root.visibility = VISIBLE
        setupText(info.textInfo)
        setupButton(info.buttonInfo)
    }
}
