/*
 * Vertical LinearLayout that keeps, in its public promotionList, the promotions the cart shows as
 * activities. filterPromotions screens each incoming promotion by its condition type and discount
 * type, using PromotionTypeHelper.
 */
package com.torlanix.module.shoppingcart.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torlanix.data.model.shoppingcart.v4.SalePagePromotionList;

import app.core.base.promotion.PromotionTypeHelper;

import java.util.ArrayList;

public class ShoppingCartActivitiesView extends LinearLayout {

	public ArrayList<SalePagePromotionList> promotionList = new ArrayList<>();

	public ShoppingCartActivitiesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * Appends kept promotions to promotionList; existing entries are kept.
	 */
	public final void filterPromotions(ArrayList<SalePagePromotionList> tmpPromotion) {
		for (SalePagePromotionList detail : tmpPromotion) {
			String conditionType = detail.getPromotionConditionTypeDef();
			String discountConditionType = detail.getPromotionConditionDiscountTypeDef();

			// The exclusion check runs first, so an excluded promotion is dropped even when it is
			// a promotion-engine one.
			if(PromotionTypeHelper.isExcluded(conditionType, discountConditionType)) {
				continue;
			}

			// Promotion-engine entries are kept whatever their type. Every other entry must match
			// one of the four types below, or it is dropped.
			if (detail.isPromotionEngine()) {
				promotionList.add(detail);
				continue;
			}
			if ((PromotionTypeHelper.isReachQty(detail.getPromotionConditionTypeDef(), detail.getPromotionConditionDiscountTypeDef()))
					// 買A送B
					|| (PromotionTypeHelper.isBuyAGetB(conditionType, discountConditionType))
					// A mix & match B
					|| (PromotionTypeHelper.isMixAndMatch(conditionType, discountConditionType))
					//滿件免運
					|| (PromotionTypeHelper.isFreeShippingByQty(conditionType, discountConditionType))) {
				promotionList.add(detail);
			}
		}
	}
}
