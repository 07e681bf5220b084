package toast;

import androidx.annotation.StringRes;

/** A screen that can show a short message. */
public interface ToastHost {
    /**
     * Takes a string resource id, not the text itself.
     */
    void showToast(@StringRes int stringId);
}
