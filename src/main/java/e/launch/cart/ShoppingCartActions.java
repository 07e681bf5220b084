/*
 * Implements the shopping-cart operations as RxJava subscriptions. Each method starts a request,
 * subscribes an ApiObserver whose callbacks update the UI or the cache, and adds the resulting
 * Disposable to the caller's DisposableHolder so the caller can cancel it. The send-to-cart,
 * registration-setting and phantom-member handlers cast their callback to a concrete
 * implementation to reach the ShoppingCartActivity. Cart loads save the raw JSON through the app
 * repository before parsing it into ShoppingCartV4 for an optional callback, and a successful add
 * reloads the default cart on the same activity.
 */
package e.launch.cart;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torlanix.data.model.brivanor.PhantomMember;
import com.torlanix.data.model.brivanor.RegistrationSettingMember;
import com.torlanix.data.model.brivanor.RegistrationSettingMemberData;
import com.torlanix.data.model.brivanor.VIPMemberRegistrationSetting;
import com.torlanix.data.model.shoppingcart.v4.SendToCartReturnCode;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity;
import com.torlanix.retrofit.TorlaNixApiClient;

import app.core.launch.cart.ui.CancelClickListener;
import app.core.launch.cart.ui.CartReloadCallback;
import app.core.launch.cart.ui.PhantomMemberCallbackImpl;
import app.core.launch.cart.ui.RegistrationConfirmListener;
import app.core.launch.cart.ui.RegistrationSettingCallbackImpl;
import app.core.launch.cart.ui.ReloadClickListener;
import app.core.launch.cart.ui.SendCartCallbackImpl;
import app.core.TorlaNixApp;
import app.core.StringResources;
import app.core.base.module.cart.CartActions;
import app.core.base.module.cart.CartServices;
import app.core.base.module.cart.PhantomMemberCallback;
import app.core.base.module.cart.RegistrationSettingCallback;
import app.shared.util.helper.AppHelper;
import app.core.base.module.cart.SendCartCallback;
import app.core.base.module.cart.ShoppingCartCallback;
import app.core.base.rx.ApiObserver;
import app.core.rx.DisposableHolder;
import app.core.base.config.AppSettings;
import app.core.common.dialog.alert.AlertDialogFragment;
import app.core.base.util.member.RegistrationSettingHelper;
import app.core.common.ApiReturnCodeEnum;
import app.core.common.JsonUtils;
import app.core.membership.registration.RegistrationSettingStore;
import app.core.retrofit.client.CartDataFetcher;
import app.core.util.ToastUtils;

import io.reactivex.disposables.Disposable;

import diagnostics.ErrorReporter;

/**
 * Holds no fields, so all state lives in the holders, the callbacks and the app-wide statics
 * passed or read by each call.
 */
public class ShoppingCartActions implements CartActions {
    /**
     * Sends itemData to the send-to-cart endpoint through the shared schedulers helper. The
     * outcome reaches the user as a toast or through the callback's showMessage.
     */
    @Override
    public void sendToCart(@NonNull DisposableHolder disposableHolder, @NonNull SendCartCallback sendCartCallback, @NonNull String itemData) {
        // subscribeWith returns the observer it was given, which also serves as the Disposable
        // kept below.
        Disposable disposable = AppHelper.applySchedulers(TorlaNixApiClient.instance.shopApi.getSendToCart(itemData)).subscribeWith(new ApiObserver<SendToCartReturnCode>() {

            @Override
            public void onNext(SendToCartReturnCode data) {
                String returnCode = data.getReturnCode();
                // API5101 is the success code; API5110 and API5109 show a message; any other
                // return code gives no feedback to the user.
                if (returnCode.equals(ApiReturnCodeEnum.API5101.toString())) {
                    // The callback must be a SendCartCallbackImpl; any other implementation throws
                    // ClassCastException here.
                    ShoppingCartActivity activity = ((SendCartCallbackImpl) sendCartCallback).activity;
                    ToastUtils.showToast(activity.getBaseContext(), activity.getString(StringResources.add_cart_success));
                    activity.isFirstLoad = false;
                    CartReloadCallback reloadCallback = new CartReloadCallback(activity);
                    // The reload uses the activity's own actions and holder, so that subscription
                    // is tied to the activity rather than to the caller's holder.
                    activity.cartActions.getDefaultShoppingCart(activity.disposableHolder, reloadCallback);
                    activity.updateShoppingCart();
                } else if (returnCode.equals(ApiReturnCodeEnum.API5110.toString())) {
                    // With more than one item the top-level message is shown; with exactly one,
                    // that item's own message. For example, two rejected items show
                    // data.getMessage(), and one shows getData().get(0).getMessage(). The data
                    // list is expected to hold at least one item.
                    String msg = data.getData().size() > 1 ? data.getMessage() : data.getData().get(0).getMessage();
                    ((SendCartCallbackImpl) sendCartCallback).showMessage(msg);
                } else if (returnCode.equals(ApiReturnCodeEnum.API5109.toString())) {
                    // API5109 shows only the top-level message, whatever the item list holds.
                    String msg = data.getMessage();
                    ((SendCartCallbackImpl) sendCartCallback).showMessage(msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Send errors are logged, and the user is told the items were not sent.
                ErrorReporter.logError(e);
                // The network-disabled string is reused as the message for any send error.
                SendCartCallbackImpl callback = (SendCartCallbackImpl) sendCartCallback;
                callback.showMessage(callback.activity.getString(StringResources.setting_network_disable_msg));
            }
        });
        // Added so that the holder's owner can dispose the request.
        disposableHolder.disposables.add(disposable);
    }


    /**
     * Fetches the shop's VIP registration settings, caches them in RegistrationSettingStore, and
     * may show a dialog asking the member to complete registration. A network error offers reload
     * or cancel instead.
     */
    @Override
    public void getRegistrationSetting(int shopId, @NonNull DisposableHolder disposableHolder, @NonNull RegistrationSettingCallback callback) {
        Disposable disposable = AppHelper.applySchedulers(TorlaNixApiClient.instance.shopApi.getVIPMemberItemForRegistrationSetting(shopId)).subscribeWith(new ApiObserver<VIPMemberRegistrationSetting>() {

            @Override
            public void onError(Throwable t) {
                ErrorReporter.logError(t);
                // The callback must be a RegistrationSettingCallbackImpl, since the activity and
                // both dialog listeners come from it.
                RegistrationSettingCallbackImpl registrationCallback = (RegistrationSettingCallbackImpl) callback;
                ShoppingCartActivity activity = registrationCallback.activity;
                String message = activity.getString(StringResources.setting_network_disable_msg);
                String reloadActionKey = activity.getString(StringResources.action_reload);
                ReloadClickListener reloadListener = new ReloadClickListener(registrationCallback);
                String cancelActionKey = activity.getString(StringResources.cancel);
                CancelClickListener cancelListener = new CancelClickListener(registrationCallback);

                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                AlertDialogFragment dialog = new AlertDialogFragment();
                // The bundle carries a null title with the network message, plus cancelable false
                // and the two button labels, as arguments for AlertDialogFragment; the listeners
                // are attached separately below.
                Bundle bundle = e.c.a.a.CartCallHelpers.bundleOf("title", null, "message", message);
                bundle.putBoolean("cancelable", false);
                bundle.putString("positiveButtonText", reloadActionKey);
                bundle.putString("negativeButtonText", cancelActionKey);
                dialog.setArguments(bundle);
                dialog.setPositiveListener(reloadListener);
                dialog.setNegativeListener(cancelListener);
                // Both dialogs in this class use the same fragment tag.
                dialog.show(fragmentManager, "com.torlanix.dialogs.alertDialog");
            }

            @Override
            public void onNext(VIPMemberRegistrationSetting vipMemberRegistrationSetting) {
                // A null data payload skips both the caching and the dialog.
                RegistrationSettingMemberData data = vipMemberRegistrationSetting.getData();

                if (data != null) {
                    // Stored before the checks, so the store reflects the server's setting even
                    // when no dialog is shown.
                    RegistrationSettingStore.registrationSettingMember = data.getRegistrationSettingMember();
                    RegistrationSettingMember registrationSettingMember = data.getRegistrationSettingMember();
                    RegistrationSettingCallbackImpl registrationCallback = (RegistrationSettingCallbackImpl) callback;
                    // The dialog appears only when the setting is enabled, has at least one
                    // required or optional field, and asks for the cart check. For example, an
                    // enabled setting with only optional fields and the cart check on shows it; an
                    // enabled setting with no fields does not.
                    if (RegistrationSettingHelper.isSettingEnabled(registrationSettingMember)
                            && (RegistrationSettingHelper.hasRequiredFields(registrationSettingMember)
                            || RegistrationSettingHelper.hasOptionalFields(registrationSettingMember))
                            && RegistrationSettingHelper.isShoppingCartCheckRequired(registrationSettingMember)) {
                        // Records in the store that the prompt was shown; this class never clears
                        // it.
                        RegistrationSettingStore.dialogShown = true;
                        ShoppingCartActivity activity = registrationCallback.activity;
                        String title = activity.getString(StringResources.registration_setting_shopping_cart_dialog_title);
                        String subtitle = activity.getString(StringResources.registration_setting_shopping_cart_dialog_subtitle);
                        RegistrationConfirmListener confirmListener = new RegistrationConfirmListener(registrationCallback);
                        String confirmText = activity.getString(StringResources.registration_setting_shopping_cart_dialog_confirm_button_text);
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        AlertDialogFragment dialog = new AlertDialogFragment();
                        Bundle bundle = e.c.a.a.CartCallHelpers.bundleOf("title", title, "message", subtitle);
                        bundle.putBoolean("cancelable", false);
                        bundle.putString("positiveButtonText", confirmText);
                        // The negative text and listener are null, so confirm is the only action
                        // this code supplies to the dialog.
                        bundle.putString("negativeButtonText", null);
                        dialog.setArguments(bundle);
                        dialog.setPositiveListener(confirmListener);
                        dialog.setNegativeListener(null);
                        dialog.show(fragmentManager, "com.torlanix.dialogs.alertDialog");
                    }
                }
            }
        });
        disposableHolder.disposables.add(disposable);
    }


    /**
     * Loads the cart using the repository's cart request and the configured cart mode, caches the
     * raw JSON, then parses it for the optional callback.
     */
    @Override
    public void getShoppingCart(@NonNull DisposableHolder disposableHolder, @Nullable ShoppingCartCallback callback) {
        CartServices repository = TorlaNixApp.instance.getAppRepository();
        // Unlike the shop API calls, this request is not wrapped in applySchedulers, so its
        // threading is whatever CartDataFetcher sets.
        Disposable mDisposable = CartDataFetcher.fetchCart(repository.getCartRequest(), AppSettings.getInstance().getCartMode()).subscribeWith(new ApiObserver<String>() {
            @Override
            public void onNext(String jsonResponse) {
                // Saving comes before parsing, so the cache is updated even when the callback is
                // null or the parse throws.
                repository.saveCart(jsonResponse);
                // Parsing to a JsonElement first means malformed JSON fails in JsonParser before
                // Gson maps anything.
                JsonParser jsonParser = new JsonParser();
                JsonElement element = jsonParser.parse(jsonResponse);
                // With a null callback the call only refreshes the cached cart.
                if (callback != null) {
                    callback.onShoppingCartLoaded(JsonUtils.gson.fromJson(element, ShoppingCartV4.class));
                }
            }
        });

        disposableHolder.disposables.add(mDisposable);
    }

    /**
     * Asks the server whether the current member is a phantom member. Only a true answer is
     * reported, as (message, true, false); an error reports (its message, false, true); a false
     * answer calls nothing.
     */
    @Override
    public void checkPhantomMember(@NonNull DisposableHolder disposableHolder, @NonNull PhantomMemberCallback callback) {
        Disposable disposable = AppHelper.applySchedulers(TorlaNixApiClient.instance.shopApi.getIsPhantomMember()).subscribeWith(new ApiObserver<PhantomMember>() {

            @Override
            public void onNext(PhantomMember data) {
                if (data.Data) {
                    ((PhantomMemberCallbackImpl)callback).onResult(data.Message, true, false);
                }
            }

            // The error path casts the callback too, so it must be a PhantomMemberCallbackImpl.
            @Override
            public void onError(Throwable e) {
                ((PhantomMemberCallbackImpl)callback).onResult(e.getMessage(), false, true);
            }
        });
        disposableHolder.disposables.add(disposable);
    }

    /**
     * Same flow as getShoppingCart but with the default-cart request from AppSettings. The
     * repository is looked up when the response arrives rather than when the call is made.
     */
    @Override
    public void getDefaultShoppingCart(@NonNull DisposableHolder disposableHolder, @Nullable ShoppingCartCallback callback) {
        Disposable mDisposable = CartDataFetcher.fetchDefaultCart(AppSettings.getInstance().getDefaultCartRequest(), AppSettings.getInstance().getCartMode()).subscribeWith(new ApiObserver<String>() {
            @Override
            public void onNext(String jsonResponse) {
                TorlaNixApp.instance.getAppRepository().saveCart(jsonResponse);
                JsonParser jsonParser = new JsonParser();
                JsonElement element = jsonParser.parse(jsonResponse);
                if (callback != null) {
                    callback.onShoppingCartLoaded(JsonUtils.gson.fromJson(element, ShoppingCartV4.class));
                }
            }
        });

        disposableHolder.disposables.add(mDisposable);
    }
}
