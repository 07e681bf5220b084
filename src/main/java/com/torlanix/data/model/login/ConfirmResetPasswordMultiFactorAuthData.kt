/*
 * Parses the reply to the reset-password multi-factor confirm step: a typed return code and an
 * optional message.
 */
package com.torlanix.data.model.login

import com.google.gson.annotations.SerializedName

data class ConfirmResetPasswordMultiFactorAuthData(
    @SerializedName("ReturnCode") val returnCode: ConfirmResetPasswordMultiFactorAuthReturnCode?,
    @SerializedName("Message") val message: String?
)
