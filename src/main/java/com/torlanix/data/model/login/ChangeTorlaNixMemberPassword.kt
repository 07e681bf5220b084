/*
 * Password-change request carrying the old and new passwords plus a shop id.
 */
package com.torlanix.data.model.login

data class ChangeTorlaNixMemberPassword(
    val oldPassword: String,
    val newPassword: String,
    val shopId: Int,
)
