/*
 * Builds intents that name a fragment class and its arguments, and on first creation shows that
 * fragment in content_frame. With the layout-template action, the template data is resolved into a
 * route, first by Router's determiners and then by the app's UrlResolver. A fragment route is
 * shown here; any other route navigates by itself. After a recreation the fragment manager
 * restores the fragment, so the intent is not read again.
 */
package com.torlanix;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torlanix.data.model.layout.LayoutTemplateData;

import app.core.TorlaNixApp;
import app.core.base.BaseActivity;
import app.core.base.provider.UrlResolverContract;
import app.navigator.Navigator;
import app.navigator.route.FragmentStackRoute;
import app.route.FragmentRoute;
import app.route.Route;
import app.route.RouteResolver;
import router.Router;

/**
 * Hosts one fragment: the one a FragmentRoute or a RedirectRoute names, with its bundle, or the
 * screen a layout template (action LAYOUT_TEMPLATE_TARGET) leads to.
 */
public class ContentFragmentHolderActivity extends BaseActivity {
    public static final String EXTRA_FRAGMENT = "com.torlanix.extra.fragmentClass";
    public static final String EXTRA_ARGUMENTS = "com.torlanix.extra.fragmentArguments";

    /**
     * The class travels as its name and is instantiated again through the fragment factory in
     * showFragment.
     */
    public static Intent intentFor(Context context, String action, Class<?> fragmentClass, Bundle arguments) {
        Intent intent = new Intent(context, ContentFragmentHolderActivity.class);
        intent.setAction(action);
        intent.putExtra(EXTRA_FRAGMENT, fragmentClass.getName());
        intent.putExtra(EXTRA_ARGUMENTS, arguments);
        FragmentRoute.addTaskFlag(context, intent);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_fragment_holder);
        // Returning here on a restored state keeps the fragment the manager restored, instead of
        // stacking a second copy over it.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        if (Navigator.ACTION_LAYOUT_TEMPLATE_TARGET.equals(intent.getAction())) {
            showLayoutTemplate(intent.getParcelableExtra(Navigator.ACTION_LAYOUT_TEMPLATE_DATA));
        } else {
            showFragment(intent.getStringExtra(EXTRA_FRAGMENT), intent.getBundleExtra(EXTRA_ARGUMENTS));
        }
    }

    /** Shows the template's screen here when it is a fragment; any other route opens on its own. */
    private void showLayoutTemplate(LayoutTemplateData data) {
        // Missing template data gives no route, and with no route the screen finishes.
        Route route = data == null ? null : resolveTemplate(data);
        if (route instanceof FragmentRoute) {
            FragmentRoute fragmentRoute = (FragmentRoute) route;
            showFragment(fragmentRoute.fragmentClass.getName(), fragmentRoute.bundle);
            return;
        }
        if (route != null) {
            route.navigate(this);
        }
        // A stacked list shows in this screen's content frame; any other route opened its own.
        if (!(route instanceof FragmentStackRoute)) {
            finish();
        }
    }

    /** The router's determiners answer first (a sale-page template), then the app's UrlResolver. */
    private Route resolveTemplate(LayoutTemplateData data) {
        Route route = Router.resolve(data, this);
        if (route != null) {
            return route;
        }
        UrlResolverContract resolver = TorlaNixApp.instance.getUrlResolver();
        // A resolver of any other type, or a template that neither side recognises, gives null, so
        // the screen finishes with nothing shown.
        return resolver instanceof RouteResolver ? ((RouteResolver) resolver).createActionFromTemplate(data, 0) : null;
    }

    private void showFragment(String className, Bundle arguments) {
        // Throws when className is null or names no loadable Fragment class. The arguments are set
        // before the commit, so the fragment already has them in its onCreate.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), className);
        fragment.setArguments(arguments);
        // replace removes any earlier fragment in the frame. commit is asynchronous, so the
        // fragment is attached on a later main-thread pass.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    public void setWindowBackground() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void showToolbar() {
        // Screens without a support action bar are left unchanged.
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
    }
}
