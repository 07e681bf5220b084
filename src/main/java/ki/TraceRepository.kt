/*
 * Declares the trace endpoints for Retrofit and builds the service once, on first use, against the
 * app's API host. Both calls take the shop id and the type string made by type().
 */
package ki

import app.core.base.config.AppConfig
import com.google.gson.annotations.SerializedName
import com.torlanix.data.model.salepage.SalePageShort
import com.torlanix.retrofit.TorlaNixApiClient
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The signed-in member's traced sale pages (wish list), and removing one. */
interface TraceService {
    @GET("webapi/trace/list")
    suspend fun getTraceList(@Query("shopId") shopId: Int, @Query("type") type: String): TraceListResponse

    @POST("webapi/trace/delete")
    suspend fun deleteTrace(@Query("shopId") shopId: Int, @Query("type") type: String, @Query("salePageId") salePageId: Int): TraceDeleteResponse
}

/**
 * Gson can leave any of these fields null when the JSON lacks them.
 */
data class TraceListResponse(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val data: List<SalePageShort>?
)

data class TraceDeleteResponse(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Message") val message: String?
)

object TraceRepository {
    val service: TraceService by lazy { TorlaNixApiClient.retrofit(AppConfig.apiHost).create(TraceService::class.java) }

    /**
     * true gives "WishList" and false gives "Trace"; the backend receives this string as the type
     * query.
     */
    fun type(isWishlist: Boolean) = if (isWishlist) "WishList" else "Trace"
}
