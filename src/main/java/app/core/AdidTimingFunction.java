/*
 * Step in an RxJava chain that runs once an advertising ID string arrives. It records how long
 * after the welcome page resumed that took, sends the timing as the "adid" event, and then
 * switches the stream to a GraphQL app-state query whose result is mapped through AppStateMapper.
 */
package app.core;

import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.openapp.AppNotificationData;
import com.torlanix.graphql.api.AppStateQuery;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class AdidTimingFunction implements Function<String, Flowable<AppNotificationData>>
{
    public final WelcomePageActivity activity;

    public AdidTimingFunction(WelcomePageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public Flowable<AppNotificationData> apply(String adid) throws Exception
    {
        // Measured from resumeTime, so resumeTime must be set before this step runs; for example,
        // a resume at 1000 ms and an ID at 1450 ms store and send 450.
        activity.adidElapsedTime = System.currentTimeMillis() - activity.resumeTime;
        activity.sendTimingEvent("adid", activity.adidElapsedTime);
        return TorlaNixApiClient.queryGraphQl(new AppStateQuery()).map(AppStateMapper.INSTANCE);
    }
}
