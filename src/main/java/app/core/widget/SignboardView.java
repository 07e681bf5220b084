package app.core.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The shop's signboard on the home list: its name as the shop introduction stored it.
 */
public class SignboardView extends TextView {
    public SignboardView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // The single-argument setTextSize takes sp.
        setTextSize(20);
        // 16dp in pixels: 32 at density 2.0.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    public void showShopName() {
        // Empty when the shop name has not been stored yet.
        setText(getContext().getSharedPreferences("com.torlanix.ShopInfo", Context.MODE_PRIVATE)
                .getString("com.torlanix.shopinfo.key", ""));
    }
}
