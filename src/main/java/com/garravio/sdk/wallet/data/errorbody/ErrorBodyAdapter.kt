/*
 * Builds an ErrorBody from a decoded JSON error map and decodes its data field only for the two
 * passcode error codes. Other codes keep their code and message with NoErrorData. Any exception
 * collapses to a SystemError body with an empty message, and toJson emits the body's toString()
 * text.
 */
package com.garravio.sdk.wallet.data.errorbody

import com.garravio.sdk.wallet.ErrorBody
import com.garravio.sdk.wallet.ErrorCode
import com.garravio.sdk.wallet.PasscodeErrorData
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import models.NoErrorData
import adapters.ObjectAdapterFactory

internal class ErrorBodyAdapter {
    private val moshi =
        Moshi.Builder()
            .add(
                ObjectAdapterFactory()
            ).build()

    @FromJson
    fun fromJson(json: Map<String, Any?>): ErrorBody {
        try {
            val errorCode: String = json["errorCode"] as? String ?: ""
            val message: String = json["message"] as? String ?: ""
            val data: Any? = json["data"]

            // The comparison is exact and case-sensitive, so "passcodeRestricted" would not match
            // and its data would be dropped.
            if (errorCode == "UserPasscodeIncorrect" ||
                errorCode == "PasscodeRestricted"
            ) {
                val errorData: PasscodeErrorData? = moshi.adapter(PasscodeErrorData::class.java)
                    .fromJsonValue(data)
                return ErrorBody(
                    errorCode, message, errorData ?: NoErrorData
                )
            } else {
                return ErrorBody(
                    errorCode, message, NoErrorData
                )
            }
        } catch (ex: Exception) {
            // Here the raw code and message are lost, not just the data.
            return ErrorBody(ErrorCode.SystemError.name, "")
        }

    }

    @ToJson
    fun toJson(errorBody: ErrorBody): String {
        return errorBody.toString()
    }

}
