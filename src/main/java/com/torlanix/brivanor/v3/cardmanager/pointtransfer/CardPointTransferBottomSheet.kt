/*
 * Shows a bottom sheet that lists member cards parsed from a JSON string argument, with a close
 * button and a confirm button. onCreateContentView inflates the layout and caps the sheet and list
 * heights from the screen height. onViewCreated then sets the background, fills a
 * MemberCardAdapter from the argument and hands that adapter to the confirm listener.
 * onCardSelected is a String callback that the holder of the sheet can set.
 */
package com.torlanix.brivanor.v3.cardmanager.pointtransfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import c6.WebUrls
import com.torlanix.base.views.custom.NyBottomSheetDialogFragment
import g7.CardPointTransferBottomSheetBinding
import theme.DimensionUtils
import theme.ThemeHelper
import n8.CardListTypeToken
import n8.MemberCardAdapter
import t1.ConfirmClickListener
import app.core.DrawableResources
import unnamed.DismissClickListener

class CardPointTransferBottomSheet : NyBottomSheetDialogFragment() {
    var onCardSelected: ((String) -> Unit)? = null
    private lateinit var binding: CardPointTransferBottomSheetBinding

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CardPointTransferBottomSheetBinding.inflate(inflater, container, false)

        binding.root.apply {
            // The sheet takes the full width, and its height follows the content up to maxHeight.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val maxHeightPercent = 0.70
            // The cap is 70% of the screen height, truncated: a 2400px-tall screen caps the sheet
            // at 1680px.
            maxHeight = (context.resources.displayMetrics.heightPixels * maxHeightPercent).toInt()
            // The list may use the sheet's max height minus 80dp
            val margin80Dp = 80.0f
            val childMaxHeight = maxHeight - DimensionUtils.dpToPx(
                margin80Dp,
                context.resources.displayMetrics
            )
            (binding.list.layoutParams as ConstraintLayout.LayoutParams)
                .matchConstraintMaxHeight = childMaxHeight
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setSheetBackground(DrawableResources.bg_member_card_transfer_point_bottom_sheet)
        ThemeHelper.getInstance().setButtonTheme(binding.confirmBtn)

        val memberCardAdapter = MemberCardAdapter()

        binding.list.apply {
            adapter = memberCardAdapter
            layoutManager = LinearLayoutManager(view.context)
        }

        // Missing arguments or a missing key both fall back to an empty string.
        val cardListJson = arguments?.getString("arg_card_list", "") ?: ""

        // Gson returns null for empty input, so a missing list becomes an empty adapter. Malformed
        // JSON throws here, because nothing catches it.
        memberCardAdapter.items = WebUrls.gson.fromJson(
            cardListJson,
            CardListTypeToken().type
        ) ?: emptyList()
        // The whole list is redrawn because items was replaced all at once.
        memberCardAdapter.notifyDataSetChanged()

        binding.close.setOnClickListener(DismissClickListener(this))
        // The confirm listener receives both this fragment and the adapter that holds the parsed
        // cards.
        binding.confirmBtn.setOnClickListener(ConfirmClickListener(this, memberCardAdapter))
    }
}
