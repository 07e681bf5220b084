package pc

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/** A required argument; throws when the bundle lacks it. */
fun <T> Bundle.get(type: Class<T>, key: String): T =
    getNullable(type, key) ?: throw IllegalArgumentException("Required argument \"$key\" of ${type.simpleName} is missing")

@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> Bundle.getNullable(type: Class<T>, key: String): T? = get(key) as T?

/** Puts the value under the key with the Bundle method of its type. */
@Suppress("UNCHECKED_CAST")
fun <T> Class<T>.putToBundle(bundle: Bundle, value: T?, key: String) {
    when (value) {
        null -> bundle.putString(key, null)
        is String -> bundle.putString(key, value)
        is Int -> bundle.putInt(key, value)
        is Long -> bundle.putLong(key, value)
        is Boolean -> bundle.putBoolean(key, value)
        is Bundle -> bundle.putBundle(key, value)
        is Parcelable -> bundle.putParcelable(key, value)
        is Array<*> -> bundle.putStringArray(key, value as Array<String>)
        is Serializable -> bundle.putSerializable(key, value)
        else -> throw IllegalArgumentException("${value.javaClass.name} can't go in a Bundle")
    }
}
