package com.torlanix.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.StoreSelectorListener;
import app.core.base.storage.prefs.LocationPreferences;
import app.core.shipping.ShippingProfileDef;

/**
 * The bar over a custom page that names the retail store the prices are for: an icon for the way of
 * shipping and a text; it asks its listener to show the bubble hint until the user has dismissed it.
 */
public class CustomPageRetailStoreSelector extends LinearLayout {
    public final ImageView iconView;
    public final TextView textView;
    public ShippingProfileDef currentMode = ShippingProfileDef.Unknown;
    private StoreSelectorListener listener;

    public CustomPageRetailStoreSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 24 dp in pixels, e.g. 72 px at density 3. The text is indented by a third of that.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setPadding(size / 3, 0, 0, 0);
        // Width 0 with weight 1 gives the text all the room the icon leaves.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setListener(StoreSelectorListener listener) {
        this.listener = listener;
    }

    /** The text with the store's name in bold. */
    public CharSequence highlightText(String text, String storeName) {
        SpannableString spannable = new SpannableString(text);
        // An empty name is skipped, as it would be found at 0 and give a zero-length span.
        // storeName must not be null.
        int start = storeName.isEmpty() ? -1 : text.indexOf(storeName);
        // Only the first occurrence turns bold; a name not in the text leaves it plain.
        if (start >= 0) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, start + storeName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public void showHint(String hint) {
        // Shown only with a listener set and while the preference still asks for the bubble hint.
        if (listener != null && LocationPreferences.Companion.get(getContext()).getShowBubbleHint()) {
            listener.showBubbleHint(hint);
        }
    }
}
