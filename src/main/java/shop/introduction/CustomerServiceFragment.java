/*
 * Builds the customer-service tab view from a ShopCustomerServiceData read out of the fragment
 * arguments. The send-message entry always gets a click listener that opens chat through one of
 * two routes, chosen at click time by the app service's chat flag. When the data is present, the
 * phone block is filled with the number, an optional extension and time text. The second block is
 * shown only when both the online value and its code are non-empty, and is hidden otherwise. Phone
 * and online texts share one styling from createColoredText, and their clicks go to
 * PhoneLinkClickListener and LineLinkClickListener.
 */
package shop.introduction;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlanix.data.model.shopintroduction.ShopCustomerServiceData;

import app.core.DrawableResources;
import appres.IdRes;
import appres.LayoutIds;
import app.core.TorlaNixApp;
import app.core.StringResources;
import app.route.Route;
import app.core.base.navigation.route.ServiceRoute;
import app.navigator.Navigator;
import app.core.base.ui.fragment.BaseFragment;
import app.core.chat.AppChatRoute;
import app.core.text.ColoredText;
import app.core.text.PlainText;
import app.core.text.StyledText;
import app.core.web.ChatFragment;
import app.shared.util.helper.AppHelper;

/**
 * Shows the customer-service tab: a send-message entry, a phone block and an optional online-chat
 * block, filled from the parcelable passed under the "com.torlanix.shopintroduction.customer" key.
 */
public class CustomerServiceFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment host attaches the returned view
        // itself.
        View rootView = inflater.inflate(LayoutIds.shop_info_customer_recyclerview_layout, container, false);
        final View phoneLayout = rootView.findViewById(IdRes.customer_info_phone_layout);
        final View lineLayout = rootView.findViewById(IdRes.customer_info_line_layout);

        View appChatLayout = rootView.findViewById(IdRes.customer_info_send_message_layout);
        TextView sendMessage = appChatLayout.findViewById(IdRes.customer_send_message);

        sendMessage.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                // The flag is read on each click, not when the view is built, so a change to it
                // takes effect without rebuilding the view. Each branch casts its route to the
                // route type it then navigates with.
                if (TorlaNixApp.instance.getAppService().isAppChatEnabled()) {
                    Route route = AppHelper.getService(ChatFragment.class);
                    ((AppChatRoute) route).navigate(getActivity());
                } else {
                    Route route = Navigator.routeByName(ChatFragment.class.getName(), null);
                    ((ServiceRoute) route).navigate(getActivity());
                }
            }
        });

        // The key matches the one ShopInfoObserver.buildTabs writes. When the parcelable is null,
        // nothing below runs, so both blocks keep their layout defaults, including the second
        // block's visibility.
        ShopCustomerServiceData customerServiceData = getArguments().getParcelable("com.torlanix.shopintroduction.customer");
        if (customerServiceData != null) {
            // Both blocks use the same child ids, so each lookup is scoped to its own block view;
            // a lookup on the root would find only the first match.
            ImageView line = lineLayout.findViewById(IdRes.customer_icon);
            ImageView phone = phoneLayout.findViewById(IdRes.customer_icon);

            TextView phoneTitle = phoneLayout.findViewById(IdRes.item_title);
            TextView phoneNo = phoneLayout.findViewById(IdRes.item_title_content);
            TextView phoneExt = phoneLayout.findViewById(IdRes.item_sub_title_content);
            TextView phoneTime = phoneLayout.findViewById(IdRes.item_message_content);

            phone.setBackgroundResource(DrawableResources.icon_phone);

            phoneTitle.setText(this.getString(StringResources.shop_customer_phone));

            final String phoneCRM = customerServiceData.getPhoneCRM();
            String phoneCRMExt = customerServiceData.getPhoneCRMExt();

            // An extension shows as the fixed prefix string followed by the styled extension, for
            // example the prefix plus "123". A null or empty extension sets the row to GONE so it
            // takes no space.
            if (phoneCRMExt != null && !phoneCRMExt.isEmpty()) {
                ColoredText coloredText = this.createColoredText(phoneCRMExt);
                phoneExt.setText(TextUtils.concat(this.getString(StringResources.shop_customer_phone_ext),
                        coloredText.getText()));
                phoneExt.setVisibility(View.VISIBLE);
            } else {
                phoneExt.setVisibility(View.GONE);
            }
            // The number is styled the same way as the extension. The click listener gets the raw
            // phoneCRM string, not the styled text.
            phoneNo.setText(this.createColoredText(phoneCRM).getText());


            phoneTime.setText(customerServiceData.getPhoneCRMTimeData());

            phoneNo.setOnClickListener(new PhoneLinkClickListener(this, phoneCRM));

            final String onlineCRM = customerServiceData.getOnlineCRM();
            final String onlineCRMCode = customerServiceData.getOnlineCRMCode();

            // Both onlineCRM and onlineCRMCode must be non-null and non-empty. For example, a
            // present value with an empty code gives false and hides the block, because the click
            // builds its link from the code.
            boolean hasOnlineCRM = !((onlineCRM == null || onlineCRM.isEmpty()) || (onlineCRMCode == null || onlineCRMCode.isEmpty()));
            if (hasOnlineCRM) {
                lineLayout.setVisibility(View.VISIBLE);
                TextView lineTitle = lineLayout.findViewById(IdRes.item_title);
                TextView lineUrl = lineLayout.findViewById(IdRes.item_title_content);
                TextView lineTime = lineLayout.findViewById(IdRes.item_message_content);

                line.setBackgroundResource(DrawableResources.icon_line);

                lineTitle.setText(this.getString(StringResources.shop_customer_line));

                lineUrl.setText(this.createColoredText(onlineCRM).getText());
                lineTime.setText(customerServiceData.getOnlineCRMTimeData());

                // The listener receives the code, while the visible text is onlineCRM.
                lineUrl.setOnClickListener(new LineLinkClickListener(this, onlineCRMCode));
            } else {
                lineLayout.setVisibility(View.GONE);
            }
        }

        return rootView;
    }

    /**
     * Wraps the text in PlainText, then StyledText with 15, then ColoredText with one fixed parsed
     * color. Callers display getText() of the result, so every link-like field here looks alike.
     */
    public final ColoredText createColoredText(String text) {
        PlainText plainText = new PlainText(text);
        StyledText styledText = new StyledText(plainText, 15);
        return new ColoredText(styledText, Color.parseColor("#459be5"));
    }

}
