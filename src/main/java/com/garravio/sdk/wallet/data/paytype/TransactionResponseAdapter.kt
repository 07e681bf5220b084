/*
 * Converts a decoded transaction map into Transaction, which has two independent typed sections:
 * payTypeData is decoded according to payType, and transactionTypeData according to channel.
 * Scalars use checked casts with empty-string defaults. An unrecognised payType or channel value,
 * or a null decode, leaves the placeholders NoPayTypeData and NoTransactionData. No exception is
 * caught here, so a malformed nested object makes fromJson throw, and toJson writes the
 * transaction's toString() text.
 */
package com.garravio.sdk.wallet.data.paytype

import com.garravio.sdk.wallet.CreditCardPayTypeData
import com.garravio.sdk.wallet.PayType
import com.garravio.sdk.wallet.StoredValuePayTypeData
import com.garravio.sdk.wallet.Transaction
import com.garravio.sdk.wallet.TransactionChannel
import com.garravio.sdk.wallet.TransactionTypeData
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import models.NoPayTypeData
import models.NoTransactionData
import models.PayTypeData
import models.TransactionDetails
import adapters.ObjectAdapterFactory

internal class TransactionResponseAdapter {
    val moshi =
        Moshi.Builder()
            .add(
                ObjectAdapterFactory()
            ).build()

    @FromJson
    fun fromJson(json: Map<String, Any?>): Transaction {
        // Each cast yields empty text both when the key is absent and when it holds a non-string,
        // so callers cannot tell the two cases apart.
        val status: String = json["status"] as? String ?: ""
        val tradeId: String = json["tradeId"] as? String ?: ""
        // Uses the boxed Int adapter because decoded JSON numbers are Double; it reads a missing or
        // null amount as null, which becomes 0.
        val amount: Int = moshi.adapter(Int::class.javaObjectType).fromJsonValue(json["amount"]) ?: 0
        val currency: String = json["currency"] as? String ?: ""
        val paymentMethodUuid: String = json["paymentMethodUuid"] as? String ?: ""
        val walletTransactionId: String = json["walletTransactionId"] as? String ?: ""
        val payType: String = json["payType"] as? String ?: ""
        val payTypeData: Any? = json["payTypeData"]
        val finishedAt: String = json["finishedAt"] as? String ?: ""

        // StoredValue and CreditCard get their own data classes, and every other value gets
        // NoPayTypeData, the same selection the payment adapters use.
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
        val channel: String = json["channel"] as? String ?: ""
        val transactionTypeData: Any? = json["transactionTypeData"]
        // Only the Online channel carries typed details; for any other channel,
        // transactionTypeData is ignored even if present, while the raw channel text is still
        // kept.
        val transactionTypeDataObject: TransactionDetails = when (TransactionChannel.from(channel)) {
            TransactionChannel.Online -> {
                moshi.adapter(TransactionTypeData::class.java).fromJsonValue(transactionTypeData)
                    ?: NoTransactionData
            }

            else -> {
                NoTransactionData
            }
        }

        return Transaction(
            status = status,
            tradeId = tradeId,
            amount = amount,
            currency = currency,
            paymentMethodUuid = paymentMethodUuid,
            walletTransactionId = walletTransactionId,
            payType = payType,
            payTypeData = payTypeDataObject,
            finishedAt = finishedAt,
            channel = channel,
            transactionTypeData = transactionTypeDataObject
        )
    }

    @ToJson
    fun toJson(transaction: Transaction): String {
        return transaction.toString()
    }

}
