/*
 * Fallback step for an RxJava error: whatever Throwable arrives, it issues the same GraphQL
 * app-state query as the advertising-ID path and maps the result through AppStateMapper, so the
 * stream continues with app-state data and sends no timing event.
 */
package app.core;

import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.openapp.AppNotificationData;
import com.torlanix.graphql.api.AppStateQuery;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

public class AppStateFetchFunction implements Function<Throwable, Flowable<AppNotificationData>>
{
    public final WelcomePageActivity activity;

    public AppStateFetchFunction(WelcomePageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public Flowable<AppNotificationData> apply(Throwable t) throws Exception
    {
        return TorlaNixApiClient.queryGraphQl(new AppStateQuery()).map(AppStateMapper.INSTANCE);
    }
}
