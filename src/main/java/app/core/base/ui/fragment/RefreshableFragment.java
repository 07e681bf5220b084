package app.core.base.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A screen that pulls to refresh: the subclass sets swipeRefreshLayout, calls setupSwipeRefresh()
 * and loads again in onRefresh(); titleHelper puts its title on the activity's action bar.
 */
public abstract class RefreshableFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public SwipeRefreshLayout swipeRefreshLayout;
    public ActionBar actionBar;
    public final TitleHelper titleHelper = new TitleHelper();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // actionBar stays null when the host is not an AppCompatActivity or has no support action
        // bar.
        if (getActivity() instanceof AppCompatActivity) {
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        }
    }

    public void setupSwipeRefresh() {
        // swipeRefreshLayout must be set before this call; it is not checked for null here.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /** Loads again, showing the refresh spinner. */
    public void reload() {
        // Without a layout the reload still runs, only without the spinner.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        onRefresh();
    }

    public class TitleHelper {
        /** On the action bar when there is one, else as the activity's title. */
        public void setTitle(String title, ActionBar actionBar) {
            if (actionBar != null) {
                actionBar.setTitle(title);
            } else if (getActivity() != null) {
                getActivity().setTitle(title);
            }
        }
    }
}
