/*
 * Turns an incoming Intent into in-app navigation. handleIntent sorts the intent into one of three
 * cases: a URI scheme without the FDL extra, a Firebase Dynamic Link with that extra, or a push
 * message in the extras. Scheme links and push messages become a NotifyMessage for dispatchTarget,
 * while links go through resolveLink. Both try Router first and fall back to UrlResolver, then
 * execute the Route on an activity. A web link that nothing resolves opens in the web view.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.torlanix.data.model.NotifyMessage;

import app.core.tracking.GaTracker;
import app.core.base.provider.UrlResolverContract;
import app.core.base.util.ErrorMonitor;
import app.navigator.Navigator;
import app.url.UrlResolver;
import app.core.ws.target.TargetType;
import app.shared.util.helper.AppHelper;
import app.route.Route;
import router.Router;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class IntentTargetHelper {
    /**
     * This is the activity handleIntent runs routes on; dispatchTarget takes its own activity
     * argument.
     */
    public FragmentActivity activity;

    public IntentTargetHelper(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    /**
     * Returns true only when a Route was found and executed. It returns false for a null resolver
     * or when neither resolver yields a route. The resolver must be a UrlResolver, or the cast
     * throws ClassCastException.
     */
    public final boolean dispatchTarget(UrlResolverContract resolver, NotifyMessage notifyMessage, FragmentActivity fragmentActivity) {
        if (resolver == null) {
            return false;
        }
        // The router's determiners answer first; UrlResolver takes the messages they leave.
        Route action = notifyMessage == null ? null : Router.resolve(notifyMessage, fragmentActivity);
        if (action == null) {
            action = ((UrlResolver) resolver).createActionFromMessage(notifyMessage);
        }
        if (action == null) {
            return false;
        }
        if (action.isFocusRequired() && fragmentActivity.hasWindowFocus()) {
            action.execute(fragmentActivity);
        } else {
            action.execute(fragmentActivity);
        }
        return true;
    }

    /** The route of a link: the router's determiners answer first, then UrlResolver. */
    private Route resolveLink(UrlResolverContract resolver, String link) {
        Route action = link == null ? null : Router.resolve(link, this.activity);
        // A null link still reaches createActionFromUrl.
        return action != null ? action : ((UrlResolver) resolver).createActionFromUrl(link);
    }

    @Deprecated
    public boolean handleIntent(Intent intent) {
        boolean fromFdl;
        String scheme = intent.getScheme();
        boolean handled = false;
        // Only a true boolean extra counts; a missing extra or missing extras bundle leaves
        // fromFdl false.
        if (intent.getExtras() != null && intent.getExtras().getBoolean("com.torlanix.welcomepageactivity.from.fdl")) {
            fromFdl = true;
        } else {
            fromFdl = false;
        }
        // A scheme wins only without the FDL extra, so an FDL intent with an https URI takes the
        // FDL branch.
        if (scheme != null && !fromFdl) {
            Uri data = intent.getData();
            NotifyMessage notifyMessage = new NotifyMessage();
            if (!"http".equals(scheme) && !"https".equals(scheme)) {
                // custom scheme: host is the target type, the path its argument
                if (TorlaNixApp.appContext.getString(R.string.ref_scheme).equals(scheme)) {
                    List<String> parts = new ArrayList<>();
                    parts.add(data.getHost());
                    parts.add(data.getPathSegments().toString().replace("[", "").replace("]", ""));
                    if (parts.size() > 0) {
                        notifyMessage.TargetType = parts.get(0);
                        TargetType targetType = TargetType.from(notifyMessage.TargetType);
                        // Payment-return targets read the "url" query parameter, and third-party
                        // auth reads "access_token" and "state"; the other types use the flattened
                        // path.
                        if (!(targetType == TargetType.LinePayCancel || targetType == TargetType.LinePayConfirm || targetType == TargetType.PXPayConfirm || targetType == TargetType.PXPayCancel || targetType == TargetType.PayChannelReturn)) {
                            if (targetType == TargetType.ThirdPartyAuth) {
                                notifyMessage.CustomField1 = data.getQueryParameter("access_token");
                                notifyMessage.CustomField2 = data.getQueryParameter("state");
                            } else if (parts.size() > 1) {
                                notifyMessage.CustomField1 = parts.get(1);
                            }
                        } else {
                            notifyMessage.CustomField1 = data.getQueryParameter("url");
                        }
                    }
                } else if (TorlaNixApp.appContext.getString(R.string.face_book_ref_scheme).equals(scheme)) {
                    List<String> parts = new ArrayList<>();
                    parts.add(data.getHost());
                    parts.add(data.getPathSegments().toString().replace("[", "").replace("]", ""));
                    if (parts.size() > 0) {
                        notifyMessage.TargetType = parts.get(0);
                        if (parts.size() > 1) {
                            notifyMessage.CustomField1 = parts.get(1);
                        }
                    }
                } else if (scheme.contains(".scheme.module")) {
                    List<String> parts = new ArrayList<>();
                    parts.add(data.getHost());
                    parts.add(data.getPathSegments().toString().replace("[", "").replace("]", ""));
                    if (parts.size() > 0) {
                        notifyMessage.TargetType = parts.get(0);
                        if (parts.size() > 1) {
                            notifyMessage.CustomField1 = parts.get(1);
                        }
                    }
                }
            } else {
                // A web link is read as a link first, as a dynamic link is below.
                Route linkAction = resolveLink(TorlaNixApp.instance.getUrlResolver(), intent.getDataString());
                if (linkAction != null) {
                    linkAction.execute(this.activity);
                    return true;
                }
                List<String> pathSegments = data.getPathSegments();
                if (pathSegments.size() > 2) {
                    notifyMessage.TargetType = pathSegments.get(2);
                    if (pathSegments.size() > 3) {
                        notifyMessage.CustomField1 = pathSegments.get(3);
                    }
                }
            }
            // A web link that names nothing the app opens shows in the web view, as a dynamic link does.
            if (!dispatchTarget(TorlaNixApp.instance.getUrlResolver(), notifyMessage, this.activity)
                    && ("http".equals(scheme) || "https".equals(scheme))) {
                Navigator.openWebViewFromCart(this.activity, intent.getDataString(), false);
            }
            ErrorMonitor.getInstance().logMessage(AppHelper.newStringBuilder("IntentTargetHelper.handleTarget() called from DeepLink, intent.dataString: ").append(intent.getDataString()).toString());
            // This branch reports the intent as handled even when no route was found for a custom
            // scheme.
            return true;
        } else if (fromFdl) {
            String dataString = intent.getDataString();
            UrlResolverContract resolver = TorlaNixApp.instance.getUrlResolver();
            // Without a resolver nothing opens, yet the branch still returns true.
            if (resolver != null) {
                Route action = resolveLink(resolver, dataString);
                if (action != null) {
                    action.execute(this.activity);
                } else {
                    Navigator.openWebViewFromCart(this.activity, dataString, false);
                }
            }
            ErrorMonitor.getInstance().logMessage(AppHelper.newStringBuilder("IntentTargetHelper.handleTarget() called from FDL, intent.dataString: ").append(intent.getDataString()).toString());
            return true;
        } else {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return false;
            }
            // The GCM key is checked first and returns at once, so an intent holding both keys
            // handles only the GCM message; only that message is tracked in analytics.
            if (extras.containsKey("com.torlanix.gcm.notify.message")) {
                NotifyMessage gcmMessage = (NotifyMessage) extras.getParcelable("com.torlanix.gcm.notify.message");
                GaTracker.trackPushEvent(gcmMessage.Title, gcmMessage.Title, "push", gcmMessage.TargetTypeCode, gcmMessage.Cbd);
                dispatchTarget(TorlaNixApp.instance.getUrlResolver(), gcmMessage, this.activity);
                ErrorMonitor.getInstance().logMessage("IntentTargetHelper.handleTarget() called from GCM, msg.TargetTypeCode: " + gcmMessage.TargetTypeCode);
                return true;
            }
            if (extras.containsKey("com.torlanix.o2o.notify.message")) {
                NotifyMessage o2oMessage = (NotifyMessage) extras.getParcelable("com.torlanix.o2o.notify.message");
                dispatchTarget(TorlaNixApp.instance.getUrlResolver(), o2oMessage, this.activity);
                ErrorMonitor.getInstance().logMessage("IntentTargetHelper.handleTarget() called from GCM, msg.TargetTypeCode: " + o2oMessage.TargetTypeCode);
                handled = true;
            }
            // Stays false when the extras hold neither message key.
            return handled;
        }
    }
}
