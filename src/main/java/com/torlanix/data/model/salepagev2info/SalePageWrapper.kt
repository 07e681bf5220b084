package com.torlanix.data.model.salepagev2info

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.torlanix.data.model.installment.InstallmentShopInstallmentList
import com.torlanix.data.model.salepage.SalePageShippingType

/**
 * A sale page as the product page shows it: its ids, its selling state (StatusDef), the SKU the cart button adds, and
 * its pay and shipping types; screens are handed it in their arguments (parcelled as its JSON).
 */
class SalePageWrapper(val title: String?, val shopName: String?) : Parcelable {
    @SerializedName("SalePageId") var salePageId: Long = 0
    @SerializedName("SkuId") var skuId: Long = 0
    @SerializedName("StatusDef") var statusDef: String? = null
    @SerializedName("PayProfileTypeDefList") var payProfileTypeDefList: List<String> = emptyList()
    @SerializedName("InstallmentList") var installmentList: List<InstallmentShopInstallmentList> = emptyList()
    @SerializedName("PayProfileTypeList") var payProfileTypeList: List<PayProfileType> = emptyList()
    @SerializedName("ShippingTypeList") var shippingTypeList: List<SalePageShippingType> = emptyList()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcels the whole object as one JSON string keyed by the @SerializedName names, so a new
        // field needs no change here. Gson writes title and shopName as well.
        dest.writeString(Gson().toJson(this))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SalePageWrapper> {
            // Parses the string that writeToParcel wrote back into a new SalePageWrapper. Nothing
            // is read by position.
            override fun createFromParcel(source: Parcel): SalePageWrapper =
                Gson().fromJson(source.readString(), SalePageWrapper::class.java)

            override fun newArray(size: Int) = arrayOfNulls<SalePageWrapper>(size)
        }
    }
}
