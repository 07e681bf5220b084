package memberclub

import app.core.base.config.AppConfig
import com.google.gson.annotations.SerializedName
import com.torlanix.retrofit.TorlaNixApiClient
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The signed-in member's club information: member code and cell phone. */
object MemberClubReward {
    interface Service {
        @GET("webapi/reward/member-info")
        fun getMemberInfo(@Query("shopId") shopId: Int): Call<MemberClubRewardResponse>
    }

    /**
     * Created on first use, then shared.
     */
    private val service: Service by lazy { TorlaNixApiClient.retrofit(AppConfig.apiHost).create(Service::class.java) }

    /** Blocks for the answer; null when the backend could not be reached. */
    @JvmStatic
    fun getMemberInfoFromMemberClubReward(): MemberClubRewardResponse? =
        service.getMemberInfo(AppConfig.shopId).execute().body()
}

data class MemberClubRewardResponse(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val crmMemberInfo: CrmMemberInfo
)

data class CrmMemberInfo(
    @SerializedName("MemberCode") val memberCode: String?,
    @SerializedName("MemberCellPhone") val memberCellPhone: String?
)
