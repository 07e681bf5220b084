/*
 * A screen that takes its behaviour from PlaceholderActivity. getIntent packs the sale page's id,
 * name, picture, prices and web domain into the Intent as extras.
 */
package com.torlanix.module.promotion.ui.v1;

import android.app.Activity;
import android.content.Intent;

import java.math.BigDecimal;

import app.placeholder.PlaceholderActivity;

public class ShowProductVariantActivity extends PlaceholderActivity {

    public static Intent getIntent(Activity activity, String salePageId, String name, String image,
            BigDecimal price, BigDecimal originPrice, String webRootDomain) {
        // BigDecimal is Serializable, so the prices go in as Serializable extras and must be read
        // back that way under these keys.
        return new Intent(activity, ShowProductVariantActivity.class)
                .putExtra("salePageId", salePageId)
                .putExtra("name", name)
                .putExtra("image", image)
                .putExtra("price", price)
                .putExtra("originPrice", originPrice)
                .putExtra("webRootDomain", webRootDomain);
    }
}
