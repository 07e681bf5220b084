/*
 * Shows the reward-point layout. Once the view exists, it fetches one reward activity's point
 * detail for the configured shop on an IO thread. The activity id comes from the fragment
 * arguments. The result goes to whichever fragment is primary in the nested NavHostFragment, but
 * only if that fragment implements RewardPointTabListener. Any failure is sent to ErrorReporter
 * instead.
 */
package app.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.core.R
import app.core.base.config.AppConfig
import app.navigator.ARGS_REWARD_ACTIVITY_ID
import com.google.gson.annotations.SerializedName
import com.torlanix.data.model.reward.MemberRewardPointDatum
import com.torlanix.data.model.reward.RewardPointDetailDatum
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.reward.RewardPointTabFragment
import diagnostics.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The reward-point screen in its smallest form: its gift-detail
 * tab, the reward_point graph in a NavHostFragment, handed the member's points and the detail of
 * the activity under "rewardpoint.activity.id" as the backend gives them.
 */
class RewardPointFragment : Fragment() {
    /**
     * Retrofit interface for the point-detail endpoint; shopId and activityId are sent as query
     * parameters.
     */
    interface Service {
        @GET("webapi/reward/point-detail")
        fun getRewardPointDetail(@Query("shopId") shopId: Int, @Query("activityId") activityId: Int): Call<RewardPointDetailResponse>
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.reward_point, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws when there are no arguments, and getInt gives 0 when the key is
        // absent.
        val activityId = requireArguments().getInt(ARGS_REWARD_ACTIVITY_ID)
        // lifecycleScope cancels this work when the fragment is destroyed.
        lifecycleScope.launch {
            try {
                // execute() blocks, so it runs on Dispatchers.IO. A non-success response has a
                // null body, which gives null data, and that null data is still passed on.
                val data = withContext(Dispatchers.IO) {
                    TorlaNixApiClient.retrofit(AppConfig.apiHost).create(Service::class.java)
                        .getRewardPointDetail(AppConfig.shopId, activityId).execute().body()
                }?.data
                val navHost = childFragmentManager.findFragmentById(R.id.reward_point_nav_host) as NavHostFragment
                // Runs the nav host's pending transactions so its start destination exists before
                // the primary fragment is looked up.
                navHost.childFragmentManager.executePendingTransactions()
                (navHost.childFragmentManager.primaryNavigationFragment as? RewardPointTabFragment.RewardPointTabListener)
                    ?.showRewardPointDetail(data?.memberRewardPoint, data?.rewardPointDetail)
            } catch (e: Throwable) {
                // Network, parsing and cast failures, including a missing NavHostFragment, all end
                // up here.
                ErrorReporter.report(e)
            }
        }
    }
}

/**
 * Gson model of the endpoint's JSON; SerializedName maps the backend's capitalised keys.
 */
class RewardPointDetailResponse(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Data") val data: RewardPointDetailData?
)

/**
 * The payload handed on: the member's points and the activity's detail, either of which may be
 * null.
 */
class RewardPointDetailData(
    @SerializedName("MemberRewardPoint") val memberRewardPoint: MemberRewardPointDatum?,
    @SerializedName("RewardPointDetail") val rewardPointDetail: RewardPointDetailDatum?
)
