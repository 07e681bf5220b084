/*
 * Sets a bare FrameLayout as content and adds createFragment()'s fragment on first creation.
 * setActionBarController runs the controller only if a support action bar exists.
 */
package app.core.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/** An activity hosting one fragment (createFragment) full screen, with an action bar its controller sets up. */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    /** Sets up the host's action bar. */
    public interface ActionBarController {
        void setUp(ActionBar actionBar);
    }

    public abstract Fragment createFragment();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // add() places the fragment by container id, and this code-built frame has no id until it
        // is given one.
        container.setId(View.generateViewId());
        setContentView(container);
        // With saved state, the fragment manager re-creates its fragments itself, so adding here
        // too would add a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(container.getId(), createFragment()).commit();
        }
    }

    public void setActionBarController(ActionBarController controller) {
        if (getSupportActionBar() != null) {
            controller.setUp(getSupportActionBar());
        }
    }
}
