package notifyrouter

import app.route.Route
import com.torlanix.data.model.NotifyMessage

/** Turns a message into the route of its target; null when it names none. */
interface NotifyRouter {
    fun route(message: NotifyMessage): Route?
}
