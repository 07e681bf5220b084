package app.core.base.util.member;

import com.torlanix.data.model.brivanor.RegistrationSettingMember;

import app.navigator.Navigator;

/** Reads the shop's member registration setting. */
public final class RegistrationSettingHelper {
    public static boolean isSettingEnabled(RegistrationSettingMember member) {
        return Navigator.isRegistrationSettingEnabled(member);
    }

    /** The required profile is on and names at least one column in use. */
    public static boolean hasRequiredFields(RegistrationSettingMember member) {
        RegistrationSettingMember.RegistrationSettingEntity entity = member.getRegistrationSettingEntity();
        // A missing entity, a switched-off required profile or an absent column list all mean no
        // required fields.
        if (entity == null || !entity.isEnableRequiredProfile() || entity.getRequiredProfile() == null
                || entity.getRequiredProfile().getColumnList() == null) {
            return false;
        }
        for (RegistrationSettingMember.ProfileColumn column : entity.getRequiredProfile().getColumnList()) {
            // Null columns are skipped; a single column in use is enough.
            if (column != null && column.isUsing()) return true;
        }
        return false;
    }

    public static boolean hasOptionalFields(RegistrationSettingMember member) {
        RegistrationSettingMember.RegistrationSettingEntity entity = member.getRegistrationSettingEntity();
        // True only when the entity exists and opt-in is enabled.
        return entity != null && entity.isEnableOptIn();
    }

    /** The cart checks the profile while a column in use is still unfilled for the member (of an enabled setting). */
    public static boolean isShoppingCartCheckRequired(RegistrationSettingMember member) {
        return Navigator.hasEmptyRequiredProfile(member);
    }
}
