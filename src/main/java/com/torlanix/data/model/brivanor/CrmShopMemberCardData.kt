/*
 * Moves the shop's card list as a Parcelable by keeping only each card's level.
 */
package com.torlanix.data.model.brivanor

import android.os.Parcel
import android.os.Parcelable

/** The shop's member cards, one per tier level. */
class CrmShopMemberCardData(val MemberCardList: List<MemberCard>?) : Parcelable {
    class MemberCard(val Level: Int)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only Level survives parcelling; a null list becomes a null array, and createIntArray
        // turns it back into null, while an empty list comes back empty.
        dest.writeIntArray(MemberCardList?.map { it.Level }?.toIntArray())
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CrmShopMemberCardData> {
            override fun createFromParcel(source: Parcel) =
                CrmShopMemberCardData(source.createIntArray()?.map { MemberCard(it) })

            override fun newArray(size: Int) = arrayOfNulls<CrmShopMemberCardData>(size)
        }
    }
}
