/*
 * Shows the given message as a short-duration toast on the given context.
 */
package app.core.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
