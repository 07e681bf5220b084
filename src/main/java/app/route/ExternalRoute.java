package app.route;

import android.content.Context;

/**
 * Hands the user over to another app through its client.
 */
public class ExternalRoute extends Route {

    /** An outside app this route opens. */
    public interface Client {
        void open(Context context);
    }

    public final Client client;

    public ExternalRoute(Client client) {
        this.client = client;
    }

    @Override
    public void navigate(Context context) {
        // The route adds no flags or extras of its own, so the client decides how the other app
        // opens.
        client.open(context);
    }
}
