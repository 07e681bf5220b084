package com.torlanix.data.model.shopintroduction

import android.os.Parcel
import android.os.Parcelable

/** The shop's information as the API sends it: a return code, its message and, on success, the data. */
class ShopInformation(val ReturnCode: String?, val Message: String?, val Data: ShopInformationData?)

/** The three tabs' data: introduction and supplier, shopping notice, customer service. */
class ShopInformationData(
    val ShopIntroduceData: ShopIntroduceData?,
    val ShopShoppingNoticeData: ShopShoppingNoticeData?,
    val ShopCustomerServiceData: ShopCustomerServiceData?,
)

class ShopShoppingNoticeData(val ShoppingNoticeHtml: String?)

/** The shop's summary (HTML) and its supplier. */
class ShopIntroduceData(
    val ShopSummary: String?,
    val SupplierName: String?,
    val SupplierCompanyPhone: String?,
    val SupplierCompanyCity: String?,
    val SupplierCompanyDistrict: String?,
    val SupplierCompanyAddress: String?,
    val SupplierRegistrationNumber: String?,
) : Parcelable {
    /**
     * Writes seven strings in this order. CREATOR's seven readString calls match them by position
     * only.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = writeStrings(
        dest, ShopSummary, SupplierName, SupplierCompanyPhone, SupplierCompanyCity, SupplierCompanyDistrict,
        SupplierCompanyAddress, SupplierRegistrationNumber
    )

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = creator { ShopIntroduceData(it.readString(), it.readString(), it.readString(), it.readString(), it.readString(), it.readString(), it.readString()) }
    }
}

/** The customer-service phone (with extension and hours) and the online (LINE) account with its hours. */
class ShopCustomerServiceData(
    val PhoneCRM: String?,
    val PhoneCRMExt: String?,
    val PhoneCRMTimeData: String?,
    val OnlineCRM: String?,
    val OnlineCRMCode: String?,
    val OnlineCRMTimeData: String?,
) : Parcelable {
    /**
     * Writes six strings, whose order must match the six reads in CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) =
        writeStrings(dest, PhoneCRM, PhoneCRMExt, PhoneCRMTimeData, OnlineCRM, OnlineCRMCode, OnlineCRMTimeData)

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = creator { ShopCustomerServiceData(it.readString(), it.readString(), it.readString(), it.readString(), it.readString(), it.readString()) }
    }
}

/**
 * Writes each string in argument order. The creator lambdas must read the same number of strings
 * in the same order.
 */
private fun writeStrings(dest: Parcel, vararg values: String?) = values.forEach { dest.writeString(it) }

/**
 * Builds a Parcelable.Creator from a read lambda. The reified T lets arrayOfNulls create a typed
 * Array<T?>.
 */
private inline fun <reified T> creator(crossinline read: (Parcel) -> T) = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = read(source)
    override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
}
