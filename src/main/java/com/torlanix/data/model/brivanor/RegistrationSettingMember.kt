/*
 * Gson-mapped classes that nest the registration setting: an entity with three switches, the
 * opt-in default and the required-profile column list.
 */
package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

/** The shop's registration settings for members: opt-in and the profile fields it requires. */
class RegistrationSettingMember(
    @SerializedName("RegistrationSettingEntity") val registrationSettingEntity: RegistrationSettingEntity?,
) {
    class RegistrationSettingEntity(
        @SerializedName("IsEnableRegistrationSetting") val isEnableRegistrationSetting: Boolean,
        @SerializedName("IsEnableOptIn") val isEnableOptIn: Boolean,
        @SerializedName("IsEnableRequiredProfile") val isEnableRequiredProfile: Boolean,
        @SerializedName("OptIn") val optIn: OptIn,
        @SerializedName("RequiredProfile") val requiredProfile: RequiredProfile?,
    )

    class OptIn(@SerializedName("Default") val default: Boolean)

    /**
     * The column list may be null, and so may any of its entries.
     */
    class RequiredProfile(@SerializedName("ColumnList") val columnList: List<ProfileColumn?>?)

    /**
     * For each profile column, whether the shop uses it and the column's value.
     */
    class ProfileColumn(@SerializedName("IsUsing") val isUsing: Boolean, @SerializedName("Value") val value: String?)
}
