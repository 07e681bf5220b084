/*
 * Login request that uses phone number and password, plus shop, source, device and app version
 * details.
 */
package com.torlanix.data.model.login

data class LoginTorlaNixMember(
    val countryCode: String,
    val countryProfileId: Int,
    val cellPhone: String,
    val shopId: Int,
    val password: String,
    val source: String,
    val device: String,
    val appVer: String,
)
