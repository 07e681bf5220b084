/*
 * Return codes for the confirm step, parsed by Gson from the exact annotated strings.
 */
package com.torlanix.data.model.login

import com.google.gson.annotations.SerializedName

enum class ConfirmResetPasswordMultiFactorAuthReturnCode {
    @SerializedName("API3191")
    API3191,
    @SerializedName("API3192")
    API3192
}
