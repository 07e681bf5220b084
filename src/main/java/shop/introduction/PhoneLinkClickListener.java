package shop.introduction;

import android.view.View;

import app.navigator.TelRoute;

/** Opens the dialer with the customer-service number. */
public class PhoneLinkClickListener implements View.OnClickListener {
    public final CustomerServiceFragment fragment;
    public final String phone;

    public PhoneLinkClickListener(CustomerServiceFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        new TelRoute("tel:" + phone).navigate(fragment.requireActivity());
    }
}
