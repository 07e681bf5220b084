/*
 * Vertical LinearLayout that lists the gifts attached to a sale page. Each call to setupGiftView
 * removes every child and then inflates one row per gift. The style of each row and the prefix on
 * its title depend on the gift's sellingQty.
 */
package com.torlanix.module.shoppingcart.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.shoppingcart.v4.SalePageGiftList;

import app.core.StringResources;
import app.core.resources.base.BaseColors;
import appres.IdRes;
import appres.LayoutIds;
import app.ui.theme.ThemeTintHelper;

import java.util.List;

public class ShoppingCartSalePageGiftViewV2 extends LinearLayout {

	public ShoppingCartSalePageGiftViewV2(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setupGiftView(List<SalePageGiftList> salePageGiftList) {
		this.removeAllViews();

		// An empty list leaves the view with no children.
		for (SalePageGiftList gift : salePageGiftList) {
			// With a null root, the layout's own root layout params are ignored, and addView gives
			// the row default LinearLayout params.
			View giftView = LayoutInflater.from(getContext()).inflate(LayoutIds.shoppingcart_gift_view_layout, null);

			TextView giftTitle = giftView.findViewById(IdRes.item_gift_title);
			TextView giftText = giftView.findViewById(IdRes.shopping_cart_gift_text);

			// A sellingQty of 0 greys both the title and the text with the sold-out colour, and
			// puts the sold-out string in front of the title.
			if (gift.getSellingQty().intValue() == 0) {
				ThemeTintHelper.applyTextColor(giftTitle, giftView.getContext().getResources().getColor(BaseColors.shoppingcart_gift_sold_out));
				giftText.setTextColor(giftView.getContext().getResources().getColor(BaseColors.shoppingcart_gift_sold_out));
				giftTitle.setText(TextUtils.concat(giftView.getContext().getString(StringResources.shoppingcart_gift_sold_out), gift.getTitle()));
			} else if (gift.getSellingQty() < 10) {
				ThemeTintHelper.applyTextColor(giftTitle, giftView.getContext().getResources().getColor(BaseColors.shoppingcart_gift_title));
				giftTitle.setText(
						String.format(getContext().getString(StringResources.shoppingcart_gift_selling_qty), String.valueOf(gift.getSellingQty()))
								+ gift.getTitle());
			} else {
				ThemeTintHelper.applyTextColor(giftTitle, giftView.getContext().getResources().getColor(BaseColors.shoppingcart_gift_title));
				giftTitle.setText(gift.getTitle());
			}
			this.addView(giftView);
		}
	}
}
