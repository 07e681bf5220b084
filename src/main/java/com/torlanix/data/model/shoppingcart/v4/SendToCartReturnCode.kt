package com.torlanix.data.model.shoppingcart.v4

import com.google.gson.annotations.SerializedName

/** The answer to send-to-cart: the return code, its message and one message per item. */
data class SendToCartReturnCode(
    @SerializedName("ReturnCode") val returnCode: String,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val data: List<SendToCartItem>,
) {
    /**
     * Each item's message is nullable, so check it before showing per-item messages.
     */
    data class SendToCartItem(@SerializedName("Message") val message: String?)
}
