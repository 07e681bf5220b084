package app.core.membership.registration;

import com.torlanix.data.model.brivanor.RegistrationSettingMember;

/** The last registration setting the cart read, and whether its dialog has been shown. */
public final class RegistrationSettingStore {
    public static RegistrationSettingMember registrationSettingMember;
    /**
     * Static, so it lasts as long as the process, not as long as the cart.
     */
    public static boolean dialogShown;
}
