package app.pay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.core.base.config.AppConfig;
import app.core.base.config.vendor.ThirdPartyAppType;
import app.route.ExternalRoute;

/**
 * Hands the payment over to the PX Pay app, or to its store page when it is not installed.
 */
public class PxPayClient implements ExternalRoute.Client {

    @Override
    public void open(Context context) {
        String packageName = AppConfig.INSTANCE.getThirdPartyAppInfo(ThirdPartyAppType.PXPay).packageName;
        // Null when the app is not installed.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            // The market: link opens the app's store page.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        // Needed when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
