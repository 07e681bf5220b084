/*
 * Typed Bundle reads and writes keyed on the reified class. getArg throws IllegalArgumentException
 * naming the key when getArgOrNull gives null.
 */
package bundles

import android.os.Bundle
import pc.getNullable
import pc.putToBundle

inline fun <reified T> Bundle.getArg(key: String): T =
    getArgOrNull<T>(key) ?: throw IllegalArgumentException("Required argument \"$key\" is missing")

inline fun <reified T> Bundle.getArgOrNull(key: String): T? = getNullable(T::class.java, key)

inline fun <reified T> Bundle.put(key: String, value: T?) = T::class.java.putToBundle(this, value, key)
