package toast;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

/** Shows short messages over an activity. */
public class Toaster {
    public void showToast(String text, Activity activity) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /** Shows the view itself as the message, for about the given number of seconds (over 2: long). */
    public void showSnackbar(View view, Activity activity, int seconds) {
        Toast toast = new Toast(activity);
        toast.setView(view);
        // Toast has only two durations, so the exact seconds are lost: 3 gives long, 2 or less
        // gives short.
        toast.setDuration(seconds > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}
