/*
 * Decodes a trigger event map into a TriggerPayload whose data type depends on eventType, with
 * TriggerEventType.from choosing the branch. UpdateToken and CloseWallet decode data into their
 * own classes, while every other event keeps its eventType text but carries null data. An
 * exception anywhere yields an empty eventType with null data. toJson writes the payload's
 * toString() text.
 */
package com.garravio.sdk.wallet.data.jsi

import com.garravio.sdk.wallet.CloseWalletData
import com.garravio.sdk.wallet.TriggerEventType
import com.garravio.sdk.wallet.TriggerPayload
import com.garravio.sdk.wallet.UpdateTokenData
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import adapters.ObjectAdapterFactory

internal class TriggerPayloadAdapter {
    private val moshi =
        Moshi.Builder()
            .add(
                ObjectAdapterFactory()
            ).build()

    @FromJson
    fun fromJson(json: Map<String, Any?>): TriggerPayload {
        try {
            val eventType: String = json["eventType"] as? String ?: ""
            val data: Any? = json["data"]
            return when (TriggerEventType.from(eventType)) {
                TriggerEventType.UpdateToken -> {
                    val bundledDataItem: UpdateTokenData? =
                        moshi.adapter(UpdateTokenData::class.java)
                            .fromJsonValue(data)
                    // A null from the adapter is passed through unchanged, because this adapter
                    // substitutes no placeholder object the way the bundle and error adapters do.
                    TriggerPayload(eventType, bundledDataItem)
                }

                TriggerEventType.CloseWallet -> {
                    val bundledDataItem: CloseWalletData? =
                        moshi.adapter(CloseWalletData::class.java)
                            .fromJsonValue(data)
                    TriggerPayload(eventType, bundledDataItem)
                }

                else -> {
                    TriggerPayload(eventType, null)
                }
            }
        } catch (ex: Exception) {
            return TriggerPayload("", null)
        }

    }

    @ToJson
    fun toJson(bundleData: TriggerPayload): String {
        return bundleData.toString()
    }

}
