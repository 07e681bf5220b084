/*
 * Builds the rows by appending views straight to the container in call order, so the order of the
 * caller's addDivider, addTitle and item calls is the order on screen. Pay and shipping items both
 * end in row, which makes a padded TextView with the icon at its start. Before that, each item
 * checks whether a display setting's end time is still ahead of the current clock, and if so
 * appends the setting's texts after two spaces.
 */
package installment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.shoppingcart.v4.ShopPayTypeDisplaySettingDetail;
import com.torlanix.data.model.shoppingcart.v4.ShopShippingTypeDisplaySettingDetail;

import java.util.List;

import shipping.ShippingTypeDisplay;

/**
 * Adds the product page's pay and shipping rows to a container: dividers, section titles, one row per pay or shipping
 * type with its icon, and the shop's promotion text while its display setting runs.
 */
public class PaymentTypeBuilder implements InstallmentInterestView.InstallmentClickListener {
    public final ShippingTypeDisplay shippingDisplay;
    public final Context context;
    public final LinearLayout container;
    public final LinearLayout containerLayout;
    public final LayoutInflater inflater;

    public PaymentTypeBuilder(LinearLayout container, Context context, ShippingTypeDisplay shippingDisplay) {
        this.container = container;
        // containerLayout is the same view as container.
        this.containerLayout = container;
        this.context = context;
        this.shippingDisplay = shippingDisplay;
        this.inflater = LayoutInflater.from(context);
    }

    public void addDivider() {
        View divider = new View(context);
        divider.setBackgroundColor(0xFFDDDDDD);
        // This makes a full-width grey line one pixel high.
        container.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    public void addTitle(int titleRes) {
        // Icon 0 puts no drawable at the start, so a title is a plain row that differs only by its
        // darker text colour.
        TextView title = row(context.getString(titleRes), 0);
        title.setTextColor(0xFF333333);
    }

    public void addPayTypeItem(int icon, String title, String payTypeDef, List<ShopPayTypeDisplaySettingDetail> settings) {
        String text = title;
        if (settings != null) {
            for (ShopPayTypeDisplaySettingDetail setting : settings) {
                // Only the first setting that matches the pay type, ignoring case, and has an end
                // time still ahead is used. For example, title "Visa" with display texts ["A","B"]
                // becomes "Visa  A B". A null list leaves the plain title.
                if (payTypeDef.equalsIgnoreCase(setting.getPayTypeDef())
                        && setting.getDisplayEndDateTime().getTimeLong() > System.currentTimeMillis()) {
                    text = title + "  " + String.join(" ", setting.getDisplayText());
                    break;
                }
            }
        }
        row(text, icon);
    }

    public void addShippingTypeItem(CharSequence text, int icon, ShopShippingTypeDisplaySettingDetail setting) {
        CharSequence shown = text;
        // If the setting, its texts or its end time is missing, the plain text is kept.
        if (setting != null && setting.getDisplayText() != null && setting.getDisplayEndDateTime() != null
                && setting.getDisplayEndDateTime().getTimeLong() > System.currentTimeMillis()) {
            shown = text + "  " + String.join(" ", setting.getDisplayText());
        }
        row(shown, icon);
    }

    private TextView row(CharSequence text, int icon) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setPadding(24, 12, 24, 12);
        row.setCompoundDrawablePadding(16);
        row.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        container.addView(row);
        return row;
    }
}
