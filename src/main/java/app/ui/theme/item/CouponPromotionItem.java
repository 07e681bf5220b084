/*
 * Bundles coupon and promotion lists into one CouponPromotionData holder, built in the constructor
 * and returned from getItem as an Object. The lists are stored as given, so changes the caller
 * makes to them show through the holder.
 */
package app.ui.theme.item;

import com.torlanix.data.model.shopapp.home.ECoupon;
import com.torlanix.data.model.shopapp.home.Promotion;

import java.util.ArrayList;

public class CouponPromotionItem implements ContentItem {

    public CouponPromotionData data;

    public CouponPromotionItem(ArrayList<ECoupon> coupons, ArrayList<Promotion> promotions) {
        data = new CouponPromotionData(coupons, promotions);
    }

    @Override
    public Object getItem() {
        return data;
    }

    public class CouponPromotionData {
        public ArrayList<ECoupon> coupons;
        public ArrayList<Promotion> promotions;

        public CouponPromotionData(ArrayList<ECoupon> coupons, ArrayList<Promotion> promotions) {
            this.coupons = coupons;
            this.promotions = promotions;
        }
    }
}
