/*
 * Binds two reward layouts. Each inflate call inflates its layout into the parent, attaching it
 * only when attachToParent is true. It then looks up the named children once by id, so every
 * property points into that one inflated tree.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.R

/** The views of location_wizard_reward_point. */
class LocationWizardRewardPointBinding(val root: View) {
    val noticeText: TextView = root.findViewById(R.id.notice_text)
    val giftNameText: TextView = root.findViewById(R.id.gift_name_text)
    val wizardImage: ImageView = root.findViewById(R.id.wizard_image)
    val exchangeCheck: TextView = root.findViewById(R.id.exchange_check)
    val memberCode: TextView = root.findViewById(R.id.member_code)
    val memberCellPhone: TextView = root.findViewById(R.id.member_cell_phone)
    val barcodeText: TextView = root.findViewById(R.id.barcode_text)
    val barcodeLayout: View = root.findViewById(R.id.barcode_layout)
    val barcodeImage: ImageView = root.findViewById(R.id.barcode_image)

    companion object {
        // When attachToParent is true, inflate returns the parent rather than the layout's own top
        // view. root is then the parent, and the lookups search the parent's whole tree and take
        // the first view with each id.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            LocationWizardRewardPointBinding(inflater.inflate(R.layout.location_wizard_reward_point, parent, attachToParent))
    }
}

/** The views of reward_gift_detail. */
class RewardGiftDetailBinding(val root: View) {
    val rewardDetailRecyclerview: RecyclerView = root.findViewById(R.id.reward_detail_recyclerview)

    companion object {
        // @JvmStatic lets Java callers write RewardGiftDetailBinding.inflate(...) without going
        // through Companion.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            RewardGiftDetailBinding(inflater.inflate(R.layout.reward_gift_detail, parent, attachToParent))
    }
}
