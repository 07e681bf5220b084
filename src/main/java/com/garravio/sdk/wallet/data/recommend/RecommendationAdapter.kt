/*
 * Maps a JSON object to a TransactionWrapper for Moshi by matching the type name to
 * TransactionType, then decoding the "data" entry as PaymentData or DepositData with a nested
 * Moshi instance. Any exception while reading gives a wrapper with null type and empty data, and
 * writing emits the wrapper's toString text.
 */
package com.garravio.sdk.wallet.data.recommend

import com.garravio.sdk.wallet.DepositData
import com.garravio.sdk.wallet.PaymentData
import com.garravio.sdk.wallet.TransactionType
import com.garravio.sdk.wallet.TransactionWrapper
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson

import dn.EmptyTransactionData
import dn.TransactionData

import qn.ObjectAdapterFactory

class RecommendationAdapter {
    /**
     * Used only to decode the inner "data" value, not the wrapper itself.
     */
    val moshi: Moshi = Moshi.Builder().add(ObjectAdapterFactory()).build()

    @FromJson
    fun fromJson(json: Map<String, Any?>): TransactionWrapper {
        return try {
            val transactionTypeString = json["transactionType"] as? String ?: ""
            // The match ignores case, so "payment" matches Payment, and no match leaves type null.
            val type = TransactionType.values().find { it.name.equals(transactionTypeString, true) }
            val dataMap = json["data"]

            // Unknown or missing transaction types fall back to empty data
            val data: TransactionData = when (type) {
                // A null decode result, such as one from a null "data" entry, also falls back to
                // empty data.
                TransactionType.Payment -> moshi.adapter(PaymentData::class.java).fromJsonValue(dataMap) ?: EmptyTransactionData
                TransactionType.Deposit -> moshi.adapter(DepositData::class.java).fromJsonValue(dataMap) ?: EmptyTransactionData
                else -> EmptyTransactionData
            }

            TransactionWrapper(transactionType = type, data = data)
        } catch (ex: Exception) {
            TransactionWrapper(transactionType = null, data = EmptyTransactionData)
        }
    }

    @ToJson
    fun toJson(data: TransactionWrapper): String {
        return "$data"
    }

}
