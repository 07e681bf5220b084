package com.torlanix.data.model.brivanor;

import com.google.gson.annotations.SerializedName;

/** The VIP member data reply; its datum carries the member code. */
public class VipMemberDataRoot {
    @SerializedName("ReturnCode")
    private String returnCode;
    @SerializedName("Data")
    private Datum datum;
    @SerializedName("Message")
    private String message;

    public String getReturnCode() {
        return returnCode;
    }

    public Datum getDatum() {
        return datum;
    }

    public String getMessage() {
        return message;
    }

    public static class Datum {
        @SerializedName("MemberCode")
        private String memberCode;

        public String getMemberCode() {
            return memberCode;
        }
    }
}
