package com.torlanix.data.model.brivanor;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable settings holder; the Parcel constructor must read the seven flags (one byte each)
 * and the member columns in exactly the order writeToParcel writes them.
 */
public class VIPMemberDisplaySettingsData implements Parcelable {

    public static final Creator<VIPMemberDisplaySettingsData> CREATOR = new Creator<VIPMemberDisplaySettingsData>() {
        @Override
        public VIPMemberDisplaySettingsData createFromParcel(Parcel source) {
            return new VIPMemberDisplaySettingsData(source);
        }

        @Override
        public VIPMemberDisplaySettingsData[] newArray(int size) {
            return new VIPMemberDisplaySettingsData[size];
        }
    };
    // 是否開啟 累計消費紀錄 功能
    public boolean IsShowTotalTradesSum;
    // 是否開啟 會員等級累計消費金額 功能
    public boolean IsShowTierTradesSum;
    // 是否開啟 會員積分明細 功能
    public boolean IsShowLoyaltyPointInfo;
    // 是否開啟 積分換購 功能
    public boolean IsShowPointExchangeECoupon;
    // 是否顯示 VIP 會員資料
    public boolean IsShowVipMemberInfo = true;
    // 是否開啟 常用地點 功能
    public boolean IsEnableFavoriteLocation;
    // 是否開啟 資料保護 (screenshots of the member data are blocked)
    public boolean IsInfoSecurityEnable;
    // The member form's fields, with the member's values
    public List<VipMemberItemCommon> MemberColumns = new ArrayList<>();

    public VIPMemberDisplaySettingsData() {
    }

    /**
     * Parcelable 建立器接收用
     */
    public VIPMemberDisplaySettingsData(Parcel in) {
        // Any non-zero byte reads as true; order must mirror writeToParcel, or flags land in the
        // wrong fields.
        IsShowTotalTradesSum = in.readByte() != 0;
        IsShowTierTradesSum = in.readByte() != 0;
        IsShowLoyaltyPointInfo = in.readByte() != 0;
        IsShowPointExchangeECoupon = in.readByte() != 0;
        IsShowVipMemberInfo = in.readByte() != 0;
        IsEnableFavoriteLocation = in.readByte() != 0;
        IsInfoSecurityEnable = in.readByte() != 0;
        MemberColumns = in.createTypedArrayList(VipMemberItemCommon.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is written as one byte, 1 or 0; adding a field means appending it here and in
        // the Parcel constructor at the same position.
        dest.writeByte((byte) (IsShowTotalTradesSum ? 1 : 0));
        dest.writeByte((byte) (IsShowTierTradesSum ? 1 : 0));
        dest.writeByte((byte) (IsShowLoyaltyPointInfo ? 1 : 0));
        dest.writeByte((byte) (IsShowPointExchangeECoupon ? 1 : 0));
        dest.writeByte((byte) (IsShowVipMemberInfo ? 1 : 0));
        dest.writeByte((byte) (IsEnableFavoriteLocation ? 1 : 0));
        dest.writeByte((byte) (IsInfoSecurityEnable ? 1 : 0));
        dest.writeTypedList(MemberColumns);
    }
}
