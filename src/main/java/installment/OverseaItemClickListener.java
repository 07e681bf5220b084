/*
 * Answers a tap by searching the sale page's shipping types, reached through the builder, for the
 * one whose Id equals the id given at construction. It then shows that type's display string,
 * converted for display, in a dialog with an OK button.
 */
package installment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.torlanix.data.model.salepage.SalePageShippingType;

import app.core.util.text.DisplayTextHelper;

/** A tap on the oversea shipping row shows that shipping type's full description. */
public class OverseaItemClickListener implements View.OnClickListener {
    private final PaymentTypeBuilder builder;
    private final int shippingTypeId;

    public OverseaItemClickListener(PaymentTypeBuilder builder, int shippingTypeId) {
        this.builder = builder;
        this.shippingTypeId = shippingTypeId;
    }

    @Override
    public void onClick(View v) {
        for (SalePageShippingType type : builder.shippingDisplay.salePageWrapper.getShippingTypeList()) {
            // The loop does not stop at a match, so every match opens its own dialog; with no
            // match the tap does nothing.
            if (type.Id == shippingTypeId) {
                new AlertDialog.Builder(v.getContext()).setMessage(DisplayTextHelper.toDisplayText(type.DisplayString))
                        .setPositiveButton(app.core.R.string.ok, null).show();
            }
        }
    }
}
