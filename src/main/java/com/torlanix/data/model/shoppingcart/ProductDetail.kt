/*
 * Gson model holding one product picture URL, read from the PicUrl key.
 */
package com.torlanix.data.model.shoppingcart

import com.google.gson.annotations.SerializedName

data class ProductDetail(@SerializedName("PicUrl") val picUrl: String?)
