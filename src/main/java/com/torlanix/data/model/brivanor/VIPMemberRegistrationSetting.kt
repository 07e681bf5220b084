package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

/** The shop's registration setting for members, as the VIP member item call returns it. */
class VIPMemberRegistrationSetting(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Data") val data: RegistrationSettingMemberData?,
)

/**
 * The setting sits under Data and then RegistrationSettingMember, and either level may be null.
 */
class RegistrationSettingMemberData(
    @SerializedName("RegistrationSettingMember") val registrationSettingMember: RegistrationSettingMember?,
)
