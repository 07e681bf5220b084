package app.core.base.util.member;

import com.torlanix.data.model.brivanor.RegistrationSettingMember;

/** Reads the shop's member registration setting. */
public final class RegistrationSettingHelper {
    public static boolean isSettingEnabled(RegistrationSettingMember member) {
        return member != null && member.getRegistrationSettingEntity() != null
                && member.getRegistrationSettingEntity().isEnableRegistrationSetting();
    }

    /** The required profile is on and names at least one column in use. */
    public static boolean hasRequiredFields(RegistrationSettingMember member) {
        RegistrationSettingMember.RegistrationSettingEntity entity = member.getRegistrationSettingEntity();
        if (entity == null || !entity.isEnableRequiredProfile() || entity.getRequiredProfile() == null
                || entity.getRequiredProfile().getColumnList() == null) {
            return false;
        }
        for (RegistrationSettingMember.ProfileColumn column : entity.getRequiredProfile().getColumnList()) {
            if (column != null && column.isUsing()) return true;
        }
        return false;
    }

    public static boolean hasOptionalFields(RegistrationSettingMember member) {
        RegistrationSettingMember.RegistrationSettingEntity entity = member.getRegistrationSettingEntity();
        return entity != null && entity.isEnableOptIn();
    }

    /** The cart checks the profile while a column in use is still unfilled for the member. */
    public static boolean isShoppingCartCheckRequired(RegistrationSettingMember member) {
        RegistrationSettingMember.RegistrationSettingEntity entity = member.getRegistrationSettingEntity();
        if (entity == null || entity.getRequiredProfile() == null || entity.getRequiredProfile().getColumnList() == null) {
            return false;
        }
        for (RegistrationSettingMember.ProfileColumn column : entity.getRequiredProfile().getColumnList()) {
            if (column != null && column.isUsing() && (column.getValue() == null || column.getValue().isEmpty())) return true;
        }
        return false;
    }
}
