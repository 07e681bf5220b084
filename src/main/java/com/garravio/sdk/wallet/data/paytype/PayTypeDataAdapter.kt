/*
 * Reads a stored payment method from a decoded JSON map into PaymentMethod. Scalars come from
 * checked casts with empty or false defaults, and payTypeData is decoded by the class that payType
 * selects. Connections go through a list adapter built once per instance. Any exception, including
 * a malformed connections entry, discards everything and returns PaymentMethod() with its
 * defaults, and toJson writes the method's toString() text.
 */
package com.garravio.sdk.wallet.data.paytype

import com.garravio.sdk.wallet.Connection
import com.garravio.sdk.wallet.CreditCardPayTypeData
import com.garravio.sdk.wallet.PayType
import com.garravio.sdk.wallet.PaymentMethod
import com.garravio.sdk.wallet.StoredValuePayTypeData
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import models.NoPayTypeData
import models.PayTypeData
import types.TypeUtil
import adapters.ObjectAdapterFactory

internal class PayTypeDataAdapter {
    private val moshi =
        Moshi.Builder()
            .add(
                ObjectAdapterFactory()
            ).build()

    /**
     * Created once at construction and reused on every fromJson call; its element type is
     * Connection, so each list entry is decoded into a Connection object.
     */
    private val connectionsAdapter: JsonAdapter<List<Connection>> =
        moshi.adapter(
            TypeUtil.ParameterizedTypeFactory(
                null,
                List::class.java,
                Connection::class.java
            )
        )

    @FromJson
    fun fromJson(json: Map<String, Any?>): PaymentMethod {
        try {
            val uuid: String = json["uuid"] as? String ?: ""
            val payType: String = json["payType"] as? String ?: ""
            val payTypeData: Any? = json["payTypeData"]
            // Only a real JSON boolean counts here, so a string "true" fails the cast and gives
            // false.
            val isDefault: Boolean = json["isDefault"] as? Boolean ?: false
            val isExpired: Boolean = json["isExpired"] as? Boolean ?: false
            val bundledUtcDateTime: String = json["bundledUtcDateTime"] as? String ?: ""

            // Stored-value and credit-card methods get typed data, while any other pay type, or
            // data that decodes to null, gets NoPayTypeData.
            val payTypeDataObject: PayTypeData = when (PayType.from(payType)) {
                PayType.StoredValue -> {
                    moshi.adapter(StoredValuePayTypeData::class.java)
                        .fromJsonValue(payTypeData) ?: NoPayTypeData
                }

                PayType.CreditCard -> {
                    moshi.adapter(CreditCardPayTypeData::class.java)
                        .fromJsonValue(payTypeData) ?: NoPayTypeData
                }

                else -> {
                    NoPayTypeData
                }
            }

            //connections
            val connections: List<Connection>? =
                connectionsAdapter.fromJsonValue(json["connections"])

            return PaymentMethod(
                uuid = uuid,
                payType = payType,
                payTypeData = payTypeDataObject,
                isDefault = isDefault,
                isExpired = isExpired,
                bundledUtcDateTime = bundledUtcDateTime,
                connections = (connections ?: emptyList())
            )
        } catch (ex: Exception) {
            return PaymentMethod()
        }

    }

    @ToJson
    fun toJson(paymentMethod: PaymentMethod): String {
        return paymentMethod.toString()
    }

}
