/*
 * Carries an optional array of brand strings to and from a Bundle under the key "brandData".
 * toBundle and fromBundle must use the same key.
 */
package com.torlanix.base.router.args

import android.os.Bundle
import navigation.BundleConvertible
import pc.getNullable
import pc.putToBundle

/**
 * This is a plain class rather than a data class, so equals, hashCode and toString are written out
 * below to treat the array by its contents.
 */
class IxroRixListFragmentArgs(
    val brandData: Array<String>? = null,
) : BundleConvertible {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): IxroRixListFragmentArgs = IxroRixListFragmentArgs(
            brandData = bundle.getNullable(Array<String>::class.java, "brandData")
        )
    }

    override fun toBundle(): Bundle {
        val bundle = Bundle()
        Array<String>::class.java.putToBundle(bundle, brandData, "brandData")
        return bundle
    }

    // Arrays are compared and hashed by content.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as IxroRixListFragmentArgs

        // Two null arrays count as equal, and a null array hashes to 0.
        return brandData.contentEquals(other.brandData)
    }

    override fun hashCode(): Int {
        return brandData.contentHashCode()
    }

    override fun toString(): String {
        return "IxroRixListFragmentArgs(brandData=${brandData.contentToString()})"
    }
}
