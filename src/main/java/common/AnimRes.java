package common;

import app.core.R;

/** The animations the code names through a holder. */
public final class AnimRes {
    public static final int fade_in = R.anim.fade_in;
    public static final int fade_out = R.anim.fade_out;
    public static final int search_enter_top = R.anim.search_enter_top;

    /**
     * Holds constants only and is never instantiated.
     */
    private AnimRes() {
    }
}
