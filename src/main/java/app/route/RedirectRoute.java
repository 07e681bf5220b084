package app.route;

import android.content.Context;
import android.os.Bundle;

import com.torlanix.ContentFragmentHolderActivity;

/**
 * Sends the action to the redirect host (ContentFragmentHolderActivity), which shows targetClass
 * with the bundle.
 */
public class RedirectRoute extends Route {
    public Class<?> targetClass;
    public String action;
    public Bundle bundle;

    @Override
    public void navigate(Context context) {
        // This differs from FragmentRoute only in passing the action to the host.
        context.startActivity(ContentFragmentHolderActivity.intentFor(context, action, targetClass, bundle));
    }
}
