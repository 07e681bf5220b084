package app.placeholder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.TreeSet;

/**
 * The shared base of the plain screens outside this slice: the app opens them and hands them
 * arguments, but what they show is not part of it. Each shows its title (its class's simple name)
 * and the arguments it was opened with, one "key: value" line each.
 */
public class PlaceholderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The runtime class name, so each subclass titles itself.
        return describe(requireContext(), getClass().getSimpleName(), getArguments());
    }

    /** The title above the arguments sorted by key; PlaceholderActivity and the dialogs show it too. */
    public static View describe(Context context, CharSequence title, Bundle args) {
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(20);
        StringBuilder text = new StringBuilder();
        if (args != null) {
            // Sorting the keys by TreeSet gives the same line order on every run.
            for (String key : new TreeSet<>(args.keySet())) {
                // A null value prints as "null".
                text.append(key).append(": ").append(args.get(key)).append('\n');
            }
        }
        TextView argsView = new TextView(context);
        // trim drops the last line's trailing newline.
        argsView.setText(text.toString().trim());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels; at density 2.0 that is 32 px.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(titleView);
        layout.addView(argsView);
        // Scrolls, so a long argument list stays readable.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(layout);
        return scrollView;
    }
}
