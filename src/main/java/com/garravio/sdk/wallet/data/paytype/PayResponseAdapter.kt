/*
 * Maps a decoded payment response map onto PayResponse, reading each scalar with a checked cast
 * and a default: empty string for text and 0 for amount, while only paymentUrl stays nullable.
 * payTypeData is decoded by the class that payType selects, either StoredValuePayTypeData or
 * CreditCardPayTypeData. Any other pay type, or a null decode, gives NoPayTypeData. Nothing
 * catches exceptions, so a nested decode failure propagates out of fromJson, and toJson writes the
 * response's toString() text.
 */
package com.garravio.sdk.wallet.data.paytype

import com.garravio.sdk.wallet.CreditCardPayTypeData
import com.garravio.sdk.wallet.PayResponse
import com.garravio.sdk.wallet.PayType
import com.garravio.sdk.wallet.StoredValuePayTypeData
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import models.NoPayTypeData
import models.PayTypeData
import adapters.ObjectAdapterFactory

internal class PayResponseAdapter {
    val moshi =
        Moshi.Builder()
            .add(
                ObjectAdapterFactory()
            ).build()

    @FromJson
    fun fromJson(json: Map<String, Any?>): PayResponse {
        // A missing, null or non-string paymentUrl stays null rather than becoming empty.
        val paymentUrl: String? = json["paymentUrl"] as? String
        // A value of the wrong JSON type, such as a numeric status, is treated like a missing one
        // and becomes empty.
        val status: String = json["status"] as? String ?: ""
        val tradeId: String = json["tradeId"] as? String ?: ""
        // Goes through the boxed Int adapter rather than a cast because decoded JSON numbers arrive
        // as Double; it reads a missing or null amount as null, which becomes 0.
        val amount: Int = moshi.adapter(Int::class.javaObjectType).fromJsonValue(json["amount"]) ?: 0
        val currency: String = json["currency"] as? String ?: ""
        val paymentMethodUuid: String = json["paymentMethodUuid"] as? String ?: ""
        val walletTransactionId: String = json["walletTransactionId"] as? String ?: ""
        val payType: String = json["payType"] as? String ?: ""
        val payTypeData: Any? = json["payTypeData"]
        val finishedAt: String = json["finishedAt"] as? String ?: ""
        val redirectUrl: String = json["redirectUrl"] as? String ?: ""

        // The raw payType string is still stored unchanged below, even when it matches no PayType
        // and the data is dropped.
        val payTypeDataObject: PayTypeData = when (PayType.from(payType)) {
            PayType.StoredValue -> {
                moshi.adapter(StoredValuePayTypeData::class.java)
                    .fromJsonValue(payTypeData) ?: NoPayTypeData
            }

            PayType.CreditCard -> {
                moshi.adapter(CreditCardPayTypeData::class.java).fromJsonValue(payTypeData)
                    ?: NoPayTypeData
            }

            else -> {
                NoPayTypeData
            }
        }

        return PayResponse(
            paymentUrl = paymentUrl,
            status = status,
            tradeId = tradeId,
            amount = amount,
            currency = currency,
            paymentMethodUuid = paymentMethodUuid,
            walletTransactionId = walletTransactionId,
            payType = payType,
            payTypeData = payTypeDataObject,
            finishedAt = finishedAt,
            redirectUrl = redirectUrl
        )
    }

    @ToJson
    fun toJson(payResponse: PayResponse): String {
        return payResponse.toString()
    }

}
