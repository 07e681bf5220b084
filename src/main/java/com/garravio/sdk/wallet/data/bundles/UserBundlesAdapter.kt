/*
 * Turns a decoded JSON object into a UserBundle for Moshi, choosing how to read its details from
 * the bundle type. fromJson matches the type text to a BundleType constant. It decodes details as
 * MembershipCardData only for the membership-card type and uses NoBundleDetails in every other
 * case. Any exception gives an empty bundle, and toJson writes the bundle's toString() text.
 */
package com.garravio.sdk.wallet.data.bundles

import com.garravio.sdk.wallet.BundleType
import com.garravio.sdk.wallet.MembershipCardData
import com.garravio.sdk.wallet.UserBundle
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import models.NoBundleDetails
import adapters.ObjectAdapterFactory

internal class UserBundlesAdapter {
    val moshi =
        Moshi.Builder()
            .add(
                ObjectAdapterFactory()
            ).build()

    @FromJson
    fun fromJson(json: Map<String, Any?>): UserBundle {
        try {
            val typeString: String = json["type"] as? String ?: ""
            val typeValue: String = json["value"] as? String ?: ""
            val bundledData: Any? = json["details"]

            // The name match ignores case, so "MEMBERSHIPCARD" selects MemberShipCard; text that
            // names no constant gives null and falls to the else branch.
            val bundleType: BundleType? = BundleType.values().find {
                it.name.equals(typeString, ignoreCase = true)
            }
            return when (bundleType) {
                BundleType.MemberShipCard -> {
                    val bundledDataItem: MembershipCardData? =
                        moshi.adapter(MembershipCardData::class.java)
                            .fromJsonValue(bundledData)

                    UserBundle(
                        typeString, typeValue, bundledDataItem ?: NoBundleDetails
                    )
                }

                else -> {
                    UserBundle(typeString, typeValue, NoBundleDetails)
                }
            }
        } catch (ex: Exception) {
            // Any failure, including a details value Moshi cannot map, discards the raw type and
            // value as well.
            return UserBundle("", "", NoBundleDetails)
        }

    }

    @ToJson
    fun toJson(bundleData: UserBundle): String {
        return bundleData.toString()
    }

}
