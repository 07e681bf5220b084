/*
 * Parses the reset-password multi-factor check reply: a typed return code plus, under Data, the
 * list of auth fields with whether each is in use.
 */
package com.torlanix.data.model.login

import com.google.gson.annotations.SerializedName

data class CheckResetPasswordMultiFactorAuthData(
    @SerializedName("ReturnCode") val returnCode: CheckResetPasswordMultiFactorAuthReturnCode?,
    @SerializedName("Data") val data: Data?
) {
    data class Data(
        @SerializedName("MultiFactorAuthFields") val multiFactorAuthFields: List<AuthField>?
    )
    data class AuthField(
        @SerializedName("FieldName") val fieldName: AuthFieldType?,
        @SerializedName("IsUsing") val isUsing: Boolean?
    )
}
