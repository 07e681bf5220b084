package appres;

import app.core.R;

/** The layouts the code names through a holder. */
public final class LayoutIds {
    public static final int brivanor_cosume_record_layout = R.layout.brivanor_cosume_record_layout;
    public static final int brivanor_privacy_layout = R.layout.brivanor_privacy_layout;
    public static final int brivanor_change_password_layout = R.layout.brivanor_change_password_layout;
    public static final int membercard_settingcard = R.layout.membercard_settingcard;

    private LayoutIds() {
    }
}
