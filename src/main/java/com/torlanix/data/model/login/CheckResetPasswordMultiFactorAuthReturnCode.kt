/*
 * Return codes for the reset-password multi-factor check, matched by Gson against the exact
 * annotated strings.
 */
package com.torlanix.data.model.login

import com.google.gson.annotations.SerializedName

enum class CheckResetPasswordMultiFactorAuthReturnCode {
    @SerializedName("API3181")
    API3181,
    @SerializedName("API3182")
    API3182
}
