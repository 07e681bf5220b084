/*
 * Renders one installment payment option: an icon chosen by pay type and interest, a title, the
 * bank or bank count, an optional time-limited promo, and an expandable bank list. bind fills the
 * views from a BankListWrapper and the display settings. With more than one bank the whole view
 * becomes clickable, and onClick toggles the list while rotating the arrow button. When a listener
 * is set, expanding first collapses every InstallmentInterestView in the PaymentTypeBuilder's
 * container, so only this list stays open there.
 */
package installment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlanix.data.model.salepagev2info.BankListWrapper;
import com.torlanix.data.model.shoppingcart.v4.ShopPayTypeDisplaySettingDetail;

import app.core.R;
import app.core.StringResources;
import app.core.base.util.common.StringUtil;
import app.core.base.util.text.TextFormatter;
import app.enums.payment.PayTypeEnum;

import java.util.List;

public class InstallmentInterestView extends FrameLayout implements View.OnClickListener {
    public TextView titleTextView;
    public TextView bankAmountTextView;
    public TextView bankListTextView;
    public ImageView mainImageView;
    public ImageButton itemImageButton;
    public InstallmentClickListener clickListener;
    public TextView promoTagTextView;
    public TextView promoMessageTextView;

    public InstallmentInterestView(Context context) {
        super(context);
        // attachToRoot true places the inflated layout inside this FrameLayout, so the
        // findViewById calls below search it.
        LayoutInflater.from(this.getContext()).inflate(R.layout.layout_installment_interest, this, true);

        titleTextView = findViewById(R.id.layout_installment_interest_title_textview);
        bankAmountTextView = findViewById(R.id.layout_installment_interest_bank_amount_textview);
        mainImageView = findViewById(R.id.layout_installment_main_imageview);
        itemImageButton = findViewById(R.id.layout_installment_interest_item_imagebutton);
        bankListTextView = findViewById(R.id.layout_installment_interest_bank_list_textview);
        promoTagTextView = findViewById(R.id.installment_item_promo_tag);
        promoMessageTextView = findViewById(R.id.installment_item_promo_msg);
    }

    public void collapseBankList() {
        bankListTextView.setVisibility(View.GONE);
        // Rotating back to 0 over 250 ms undoes the 180-degree turn used when expanding.
        itemImageButton.animate().rotation(0).setDuration(250).start();
    }

    public void bind(@NonNull BankListWrapper bankListWrapper, List<ShopPayTypeDisplaySettingDetail> savePayTypeDisplaySetting) {
        // The pay type check runs first, so this option shows the credit card icon even when it
        // has interest. Other options show one drawable with interest and the zero-percent one
        // without.
        if (PayTypeEnum.CathayPay.getValue().equalsIgnoreCase(bankListWrapper.getPayType())) {
            mainImageView.setImageResource(R.drawable.icon_delivery_creditcard);
        } else if (bankListWrapper.getHasInterest()) {
            mainImageView.setImageResource(R.drawable.icon_delivery_staging);
        } else {
            mainImageView.setImageResource(R.drawable.icon_delivery_zeropercent);
        }

        titleTextView.setText(TextFormatter.format(bankListWrapper.getDisplayName()));

        // With no banks, the amount text, arrow and click handling are left untouched. One bank
        // shows its name; two or more show a count such as 3 and enable expanding.
        if (bankListWrapper.getBankList().size() != 0) {
            if (bankListWrapper.getBankList().size() == 1) {
                bankAmountTextView.setVisibility(VISIBLE);
                bankAmountTextView.setText(bankListWrapper.getBankList().get(0));
            } else {
                int bankListCount = bankListWrapper.getBankList().size();
                bankAmountTextView.setVisibility(VISIBLE);
                bankAmountTextView.setText(getContext().getString(StringResources.salepage_paymentmethod_installment_bank_count, String.valueOf(bankListCount)));
                itemImageButton.setVisibility(VISIBLE);
                setOnClickListener(this);
            }
        }

        // 分期專用
        ShopPayTypeDisplaySettingDetail setting = null;
        // The first setting whose PayTypeDef matches this pay type, ignoring case, is used.
        // savePayTypeDisplaySetting must be non-null.
        for (ShopPayTypeDisplaySettingDetail displaySettingDetail : savePayTypeDisplaySetting) {
            if (bankListWrapper.getPayType().equalsIgnoreCase(displaySettingDetail.getPayTypeDef())) {
                setting = displaySettingDetail;
                break;
            }
        }
        // The promo shows only while the setting's display end time is still ahead of the device
        // clock.
        if (setting != null && setting.getDisplayEndDateTime().getTimeLong() > System.currentTimeMillis()) {
            promoTagTextView.setVisibility(View.VISIBLE);
            promoMessageTextView.setVisibility(View.VISIBLE);

            List<String> displayText = setting.getDisplayText();
            String colorCode = setting.getColorCode();

            // The first text goes to the tag and the second to the message. With a single text,
            // the message view is shown but its text is not set here.
            if (displayText.size() >= 2) {
                promoTagTextView.setText(displayText.get(0));
                promoMessageTextView.setText(displayText.get(1));
            } else if (displayText.size() >= 1) {
                promoTagTextView.setText(displayText.get(0));
            }

            // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
            if (StringUtil.isNotEmpty(colorCode)) {
                promoTagTextView.setBackgroundColor(Color.parseColor(colorCode));
                promoMessageTextView.setTextColor(Color.parseColor(colorCode));
            }
        } else {
            promoTagTextView.setVisibility(View.GONE);
            promoMessageTextView.setVisibility(View.GONE);
        }

        bankListTextView.setText(r0.BankListText.joinLines(bankListWrapper.getBankList()));
    }

    @Override
    public void onClick(View v) {
        // Any visibility other than GONE counts as expanded.
        if (bankListTextView.getVisibility() != GONE) {
            collapseBankList();
        } else {
            if (clickListener != null) {
                // Collapse every other installment item before expanding this one
                PaymentTypeBuilder builder = (PaymentTypeBuilder) clickListener;
                int childCount = builder.containerLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = builder.containerLayout.getChildAt(i);
                    if (child instanceof InstallmentInterestView) {
                        ((InstallmentInterestView) child).collapseBankList();
                    }
                }
            }

            bankListTextView.setVisibility(VISIBLE);
            itemImageButton.animate().rotation(180).setDuration(250).start();
        }
    }

    public void setClickedListener(InstallmentClickListener listener) {
        this.clickListener = listener;
    }

    public interface InstallmentClickListener {
    }
}
