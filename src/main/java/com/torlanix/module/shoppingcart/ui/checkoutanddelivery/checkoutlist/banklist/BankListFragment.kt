/*
 * Shows which banks support a credit-card pay option, using a DisplayPayType passed in the
 * arguments. onCreate reads that object, and onCreateView fills the title and bank list from
 * installmentType when it is present. Otherwise it falls back to limitedBanks when that list is
 * not empty. Finally it passes the card brands of the matching payTypeList entry to the brand
 * view.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.checkoutlist.banklist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torlanix.R
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.data.model.shoppingcart.v4.DisplayPayType
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.checkoutlist.creditcardbrand.CreditCardBrandView
import utils.StringUtils

class BankListFragment : ActionBarFragment() {

    private var displayPayType: DisplayPayType? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a ContentFragmentHolderActivity host gets its window background set; any other host
        // is left as it is.
        val activity = when (context) {
            is ContentFragmentHolderActivity -> context
            else -> null
        }
        activity?.setWindowBackground()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments or the key are missing, displayPayType stays null: no title or banks
        // are filled, and the brand view gets an empty list.
        arguments?.getParcelable<DisplayPayType?>("com.extra.shopinstallmentlist").let {
            displayPayType = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.banklist_layout, container, false)
        val bankListTitle = v.findViewById<TextView>(R.id.tv_bank_list_title)
        val bankList = v.findViewById<TextView>(R.id.tv_bank_list)

        // The lambda ends in an assignment, so let returns Unit and the limitedBanks branch runs
        // only when installmentType (or displayPayType) is null.
        displayPayType?.installmentType?.let {
            setActionBarTitle(R.string.installment_creditcard_installment)

            val drawable: Int = if (it.isHasInterest) {
                R.drawable.icon_delivery_staging
            } else {
                R.drawable.icon_delivery_zeropercent
            }

            bankListTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)
            // The title is filled with the installment count as text (6 gives "6") and the
            // interest name, where a null name becomes an empty string.
            bankListTitle.text = getString(
                R.string.installment_total_bank_count_with_interest,
                it.installmentDef.toString(),
                it.interestDisplayName ?: ""
            )

            bankList.text = StringUtils.join(it.bankList ?: emptyList())
        } ?: displayPayType?.let {
            // If limitedBanks is null or empty, the title, icon and action bar keep the layout's
            // defaults.
            if (!it.limitedBanks.isNullOrEmpty()) {
                val limitedBankList = it.limitedBanks
                setActionBarTitle(R.string.delivery_cathay_pay)

                val drawable: Int = R.drawable.icon_delivery_staging

                bankListTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)
                bankListTitle.setText(R.string.credit_card_available_banks)

                bankList.text = StringUtils.join(limitedBankList ?: emptyList())
            }
        }

        val creditCardBrandView: CreditCardBrandView = v.findViewById(R.id.credit_card_brand_view)
        // The first pay type whose statisticsTypeDef equals the outer one is used; when there is
        // no match or any link is null, an empty list is used instead.
        val creditCardBrandList = displayPayType?.payTypeList?.firstOrNull {
            it.statisticsTypeDef == displayPayType?.statisticsTypeDef
        }?.creditCardBrandList?.toList() ?: emptyList()

        creditCardBrandView.setData(creditCardBrandList, 0)
        return v
    }
}
