/*
 * Shows a product's accepted payment methods and shipping types, fetched each time the view is
 * attached to a window. Attaching starts one request for the shop's pay and shipping display
 * settings. The response, or an empty fallback, is handed to the static binder together with the
 * sale page held in the field. The binder rebuilds the rows inside the inflated payment-delivery
 * layout and then hides the progress bar. Detaching cancels any pending request, so a late
 * response cannot bind into a view that has left the window.
 */
package app.product.delivery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlanix.data.model.installment.InstallmentShopInstallmentList;
import com.torlanix.data.model.salepagev2info.BankListWrapper;
import com.torlanix.data.model.salepagev2info.PayProfileType;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.data.model.shoppingcart.v4.ShopPayShippingData;
import com.torlanix.data.model.shoppingcart.v4.ShopPayShippingReturnCode;
import com.torlanix.data.model.shoppingcart.v4.ShopPayTypeDisplaySettingDetail;
import com.torlanix.data.model.shoppingcart.v4.ShopShippingTypeDisplaySettingDetail;
import com.torlanix.retrofit.TorlaNixApiClient;

import app.core.DrawableResources;
import appres.IdRes;
import appres.LayoutIds;
import app.core.StringResources;
import app.core.base.config.AppConfig;
import app.core.base.rx.ApiObserver;
import app.core.rx.DisposableHolder;
import app.core.util.text.DisplayTextHelper;
import app.enums.payment.PayTypeEnum;
import installment.InstallmentInterestView;
import installment.OverseaItemClickListener;
import installment.PaymentTypeBuilder;
import shipping.ShippingTypeDisplay;
import app.shared.util.helper.AppHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DeliveryPaymentView extends LinearLayout {
    /**
     * Must be assigned before the settings response arrives, because it is read inside onNext and
     * not when the request starts.
     */
    public SalePageWrapper salePage;

    /**
     * Holds the subscription opened on attach so that detach can cancel it. Each attach adds one
     * more.
     */
    public DisposableHolder disposables = new DisposableHolder();

    public LinearLayout paymentDeliveryLayout;
    public ProgressBar progressBar;

    public DeliveryPaymentView(Context context) {
        super(context);

        // Inflating with attachToRoot true makes the layout's children direct children of this
        // LinearLayout, so the two lookups below find them.
        LayoutInflater.from(getContext()).inflate(LayoutIds.layout_product_delivery, this, true);

        paymentDeliveryLayout = findViewById(IdRes.layout_product_delivery_payment_delivery_linearlayout);
        progressBar = findViewById(IdRes.layout_product_delivery_progressbar);
    }

    /**
     * Builds the payment section, then the shipping section, into the view's payment-delivery
     * layout (cleared first, since each attach binds again), and hides the progress bar last. Each
     * section, with its divider and title, is added only when the sale page lists at least one
     * entry. Entries keep the sale page's order; unrecognized types add nothing.
     */
    public static void bindDeliveryOptions(DeliveryPaymentView v, SalePageWrapper saleWrapper, ShopPayShippingData shopPayShippingData) {
        // Each attach binds again, so without this clear a second attach would leave two copies of
        // every row.
        v.paymentDeliveryLayout.removeAllViews();
        // One builder owns the container, the context and a ShippingTypeDisplay built from the
        // sale page. Every later read of the sale page goes through the builder's
        // shippingDisplay.salePageWrapper, not through the saleWrapper argument.
        PaymentTypeBuilder paymentTypeBuidler = new PaymentTypeBuilder(v.paymentDeliveryLayout, v.getContext(), new ShippingTypeDisplay(saleWrapper));

        // The same payment display-setting list is given to every payment row. Unlike the shipping
        // list below, it is not checked for null here.
        List<ShopPayTypeDisplaySettingDetail> shopPayTypeDisplaySettingDetailList = shopPayShippingData.getShopPayTypeDisplaySettingDetailList();

        // 付款方式
        if (paymentTypeBuidler.shippingDisplay.salePageWrapper.getPayProfileTypeDefList().size() > 0) {
            paymentTypeBuidler.addDivider();
            paymentTypeBuidler.addTitle(StringResources.product_payment_desc_title);
            for (int i = 0; i < paymentTypeBuidler.shippingDisplay.salePageWrapper.getPayProfileTypeDefList().size(); i++) {
                // The payment definition strings are compared with case-sensitive equals against
                // the enum values. The first match picks the row, and a definition that matches
                // nothing adds no row.
                String payProfileTypeDef = paymentTypeBuidler.shippingDisplay.salePageWrapper.getPayProfileTypeDefList().get(i);

                if (payProfileTypeDef.equals(PayTypeEnum.CreditCardInstallment.getValue())) {
                    // Installment gets one row per installment plan on the sale page, not one row
                    // per definition. For example, two plans give two rows, each with its own
                    // display name, banks and interest flag.
                    for (InstallmentShopInstallmentList installmentList : paymentTypeBuidler.shippingDisplay.salePageWrapper.getInstallmentList()) {
                        InstallmentInterestView installmentInterestView = new InstallmentInterestView(paymentTypeBuidler.context);
                        installmentInterestView.bind(new BankListWrapper(PayTypeEnum.CreditCardInstallment.getValue(),
                                installmentList.getDisplayName(), installmentList.getBankList(), installmentList.isHasInterest()), shopPayTypeDisplaySettingDetailList);
                        // The builder acts as the click listener for installment rows, so clicks
                        // on them go through it.
                        installmentInterestView.setClickedListener(paymentTypeBuidler);
                        paymentTypeBuidler.container.addView(installmentInterestView);
                    }
                } else if (payProfileTypeDef.equals(PayTypeEnum.Family.getValue())) {
                    // 全家取貨付款
                    paymentTypeBuidler.addPayTypeItem(DrawableResources.icon_delivery_fami, paymentTypeBuidler.context.getString(StringResources.delivery_family), payProfileTypeDef, shopPayTypeDisplaySettingDetailList);
                } else if (payProfileTypeDef.equals(PayTypeEnum.CreditCardOnce.getValue())) {
                    paymentTypeBuidler.addPayTypeItem(DrawableResources.icon_delivery_creditcard, paymentTypeBuidler.context.getString(StringResources.delivery_creditcard), payProfileTypeDef, shopPayTypeDisplaySettingDetailList);
                } else if (payProfileTypeDef.equals(PayTypeEnum.SevenEleven.getValue())) {
                    paymentTypeBuidler.addPayTypeItem(DrawableResources.icon_delivery_711, paymentTypeBuidler.context.getString(StringResources.delivery_711), payProfileTypeDef, shopPayTypeDisplaySettingDetailList);
                } else if (payProfileTypeDef.equals(PayTypeEnum.ATM.getValue())) {
                    paymentTypeBuidler.addPayTypeItem(DrawableResources.icon_delivery_atm, paymentTypeBuidler.context.getString(StringResources.delivery_atm), payProfileTypeDef, shopPayTypeDisplaySettingDetailList);
                } else if (payProfileTypeDef.equals(PayTypeEnum.CashOnDelivery.getValue())) {
                    paymentTypeBuidler.addPayTypeItem(DrawableResources.icon_delivery_cashondelivery, paymentTypeBuidler.context.getString(StringResources.delivery_cash_on_delivery), payProfileTypeDef, shopPayTypeDisplaySettingDetailList);
                } else if (payProfileTypeDef.equals(PayTypeEnum.LinePay.getValue())) {
                    paymentTypeBuidler.addPayTypeItem(DrawableResources.icon_pay_type_line, paymentTypeBuidler.context.getString(StringResources.delivery_line_pay), payProfileTypeDef, shopPayTypeDisplaySettingDetailList);
                } else if (payProfileTypeDef.equals(PayTypeEnum.GlobalPay.getValue())) {
                    // GlobalPay reuses the credit card icon but uses the online-payment label.
                    paymentTypeBuidler.addPayTypeItem(DrawableResources.icon_delivery_creditcard, paymentTypeBuidler.context.getString(StringResources.delivery_online_payment), payProfileTypeDef, shopPayTypeDisplaySettingDetailList);
                } else if (payProfileTypeDef.equals(PayTypeEnum.CathayPay.getValue())) {
                    // CathayPay scans the whole pay profile list and matches ignoring case. It
                    // adds one row per match, built from that profile's display string and limited
                    // banks, with the interest flag always false.
                    for (PayProfileType payProfileType : paymentTypeBuidler.shippingDisplay.salePageWrapper.getPayProfileTypeList()) {
                        if (PayTypeEnum.CathayPay.getValue().equalsIgnoreCase(payProfileType.getPayProfileTypeDef())) {
                            InstallmentInterestView installmentInterestView = new InstallmentInterestView(paymentTypeBuidler.context);
                            installmentInterestView.bind(new BankListWrapper(PayTypeEnum.CathayPay.getValue(),
                                    payProfileType.getDisplayString(), payProfileType.getLimitedBanks(), false), shopPayTypeDisplaySettingDetailList);
                            installmentInterestView.setClickedListener(paymentTypeBuidler);
                            paymentTypeBuidler.container.addView(installmentInterestView);
                        }
                    }
                } else if (payProfileTypeDef.equals(PayTypeEnum.CreditCardOnceStripe.getValue())) {
                    // Stripe one-time card payment also uses the credit card icon, with its own
                    // label.
                    paymentTypeBuidler.addPayTypeItem(DrawableResources.icon_delivery_creditcard, paymentTypeBuidler.context.getString(StringResources.delivery_stripe_pay), payProfileTypeDef, shopPayTypeDisplaySettingDetailList);
                } else if (payProfileTypeDef.equals(PayTypeEnum.PXPay.getValue())) {
                    paymentTypeBuidler.addPayTypeItem(DrawableResources.icon_pay_type_pxpay, paymentTypeBuidler.context.getString(StringResources.pay_type_pxpay), payProfileTypeDef, shopPayTypeDisplaySettingDetailList);
                } else if (payProfileTypeDef.equals(PayTypeEnum.JKOPay.getValue())) {
                    paymentTypeBuidler.addPayTypeItem(DrawableResources.icon_pay_type_jkopay, paymentTypeBuidler.context.getString(StringResources.pay_type_jkopay), payProfileTypeDef, shopPayTypeDisplaySettingDetailList);
                } else if (payProfileTypeDef.equals(PayTypeEnum.PayMe.getValue())) {
                    paymentTypeBuidler.addPayTypeItem(DrawableResources.ic_icon_pay_type_payme, paymentTypeBuidler.context.getString(StringResources.pay_type_payme), payProfileTypeDef, shopPayTypeDisplaySettingDetailList);
                }
            }
        }

        // This list may be null. The lookup below checks for that before searching it.
        List<ShopShippingTypeDisplaySettingDetail> shopShippingTypeDisplaySettingDetailList = shopPayShippingData.getShopShippingTypeDisplaySettingDetailList();

        // 運送方式
        if (paymentTypeBuidler.shippingDisplay.salePageWrapper.getShippingTypeList().size() > 0) {
            paymentTypeBuidler.addDivider();
            paymentTypeBuidler.addTitle(StringResources.product_deliver_desc_title);
            for (int i = 0; i < paymentTypeBuidler.shippingDisplay.salePageWrapper.getShippingTypeList().size(); i++) {
                // The type definition, the Id and the display string are all taken from index i of
                // the same shipping type list. getShippingDisplayString(i) therefore has to follow
                // that list's order.
                String ShippingProfileTypeDef = paymentTypeBuidler.shippingDisplay.salePageWrapper.getShippingTypeList().get(i).ShippingProfileTypeDef;

                int ShopShippingTypeId = paymentTypeBuidler.shippingDisplay.salePageWrapper.getShippingTypeList().get(i).Id;

                // the shop's display setting that belongs to this shipping type, if any
                ShopShippingTypeDisplaySettingDetail shopShippingTypeDisplaySettingDetail = null;
                // The first display setting whose shop shipping type id equals this entry's Id is
                // used, and it stays null when nothing matches. For example, types [Home Id 5,
                // SevenEleven Id 9] with settings for id 9 only give Home null and SevenEleven
                // that setting.
                if (shopShippingTypeDisplaySettingDetailList != null) {
                    for (ShopShippingTypeDisplaySettingDetail s : shopShippingTypeDisplaySettingDetailList) {
                        if (ShopShippingTypeId == s.getShopShippingTypeId()) {
                            shopShippingTypeDisplaySettingDetail = s;
                            break;
                        }
                    }
                }

                // Shipping definitions are compared as case-sensitive string literals. Unlisted
                // definitions add no row.
                if (ShippingProfileTypeDef.equals("Home")) {
                    paymentTypeBuidler.addShippingTypeItem(paymentTypeBuidler.shippingDisplay.getShippingDisplayString(i), DrawableResources.icon_delivery_delivery, shopShippingTypeDisplaySettingDetail);
                } else if (ShippingProfileTypeDef.equals("Family")) {
                    // Family and FamilyPickup share one icon, as SevenEleven and SevenElevenPickup
                    // share another below.
                    paymentTypeBuidler.addShippingTypeItem(paymentTypeBuidler.shippingDisplay.getShippingDisplayString(i), DrawableResources.icon_delivery_fami, shopShippingTypeDisplaySettingDetail);
                } else if (ShippingProfileTypeDef.equals("FamilyPickup")) {
                    paymentTypeBuidler.addShippingTypeItem(paymentTypeBuidler.shippingDisplay.getShippingDisplayString(i), DrawableResources.icon_delivery_fami, shopShippingTypeDisplaySettingDetail);
                } else if (ShippingProfileTypeDef.equals("SevenEleven")) {
                    paymentTypeBuidler.addShippingTypeItem(paymentTypeBuidler.shippingDisplay.getShippingDisplayString(i), DrawableResources.icon_delivery_711, shopShippingTypeDisplaySettingDetail);
                } else if (ShippingProfileTypeDef.equals("SevenElevenPickup")) {
                    paymentTypeBuidler.addShippingTypeItem(paymentTypeBuidler.shippingDisplay.getShippingDisplayString(i), DrawableResources.icon_delivery_711, shopShippingTypeDisplaySettingDetail);
                } else if (ShippingProfileTypeDef.equals("CircleKPickup")) {
                    paymentTypeBuidler.addShippingTypeItem(paymentTypeBuidler.shippingDisplay.getShippingDisplayString(i), DrawableResources.icon_shipping_ok_mart, shopShippingTypeDisplaySettingDetail);
                } else if (ShippingProfileTypeDef.equals("LocationPickup")) {
                    paymentTypeBuidler.addShippingTypeItem(paymentTypeBuidler.shippingDisplay.getShippingDisplayString(i), DrawableResources.icon_delivery_store, shopShippingTypeDisplaySettingDetail);
                } else if (ShippingProfileTypeDef.equals("CashOnDelivery")) {
                    paymentTypeBuidler.addShippingTypeItem(paymentTypeBuidler.shippingDisplay.getShippingDisplayString(i), DrawableResources.icon_delivery_cashondelivery, shopShippingTypeDisplaySettingDetail);
                } else if (ShippingProfileTypeDef.equals("Oversea")) {
                    // Oversea does not use addShippingTypeItem. It inflates its own row and does
                    // not use the display setting found above.
                    String displayText = paymentTypeBuidler.shippingDisplay.getShippingDisplayString(i);
                    int shippingTypeId = paymentTypeBuidler.shippingDisplay.salePageWrapper.getShippingTypeList().get(i).Id;

                    // Inflated with attachToRoot false, so the row joins the container only
                    // through the explicit addView below.
                    View overseaView = paymentTypeBuidler.inflater.inflate(LayoutIds.installment_servicedescribe_shipping_item_oversea, paymentTypeBuidler.container, false);
                    // The click listener receives the builder and this entry's shipping type Id.
                    overseaView.setOnClickListener(new OverseaItemClickListener(paymentTypeBuidler, shippingTypeId));
                    ((TextView) overseaView.findViewById(IdRes.installment_item_TypeDefDesc)).setText(DisplayTextHelper.toDisplayText(displayText));
                    paymentTypeBuidler.container.addView(overseaView);
                } else if (ShippingProfileTypeDef.equals("PartialPickup")) {
                    // PartialPickup and RetailStorePickup share the same icon.
                    paymentTypeBuidler.addShippingTypeItem(paymentTypeBuidler.shippingDisplay.getShippingDisplayString(i), DrawableResources.icon_delivery_partial_pickup, shopShippingTypeDisplaySettingDetail);
                } else if (ShippingProfileTypeDef.equals("AlfredPickup")) {
                    paymentTypeBuidler.addShippingTypeItem(paymentTypeBuidler.shippingDisplay.getShippingDisplayString(i), DrawableResources.icon_product_shipping_alfred_locker, shopShippingTypeDisplaySettingDetail);
                } else if (ShippingProfileTypeDef.equals("RetailStorePickup")) {
                    paymentTypeBuidler.addShippingTypeItem(paymentTypeBuidler.shippingDisplay.getShippingDisplayString(i), DrawableResources.icon_delivery_partial_pickup, shopShippingTypeDisplaySettingDetail);
                } else if (ShippingProfileTypeDef.equals("RetailStoreDelivery")) {
                    paymentTypeBuidler.addShippingTypeItem(paymentTypeBuidler.shippingDisplay.getShippingDisplayString(i), DrawableResources.ic_icon_delivery_scooter_solid, shopShippingTypeDisplaySettingDetail);
                }
            }
        }

        // Reached on every bind, including the empty fallback, so the spinner disappears whenever
        // a response has been handled.
        v.progressBar.setVisibility(GONE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new request is made on every attach. It is keyed by the shop id and query value from
        // AppConfig.
        Disposable disposable = AppHelper.applySchedulers(
                TorlaNixApiClient.instance.shopApi.getShopPayShippingTypeDisplaySettingList(AppConfig.instance.getShopId(), AppConfig.instance.getQueryValue()))
                .subscribeWith(new ApiObserver<ShopPayShippingReturnCode>() {
                    @Override
                    public void onNext(ShopPayShippingReturnCode shopPayShippingReturnCode) {
                        // The code is compared ignoring case. Any other code still renders both
                        // sections from the sale page alone.
                        if ("API0001".equalsIgnoreCase(shopPayShippingReturnCode.getReturnCode())) {
                            DeliveryPaymentView.bindDeliveryOptions(DeliveryPaymentView.this, salePage, shopPayShippingReturnCode.getData());
                        } else {
                            // Two empty setting lists stand in for the shop's settings, so that
                            // rows are still built and the progress bar is still hidden.
                            ShopPayShippingData data = new ShopPayShippingData(new ArrayList<>(), new ArrayList<>());
                            DeliveryPaymentView.bindDeliveryOptions(DeliveryPaymentView.this, salePage, data);
                        }
                    }
                });
        // Kept in the holder so that onDetachedFromWindow can cancel it.
        disposables.compositeDisposable.add(disposable);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // CompositeDisposable.clear disposes every held subscription but keeps the container
        // usable, so the next attach can add to it again.
        disposables.compositeDisposable.clear();
    }
}
