package routing

import app.core.TorlaNixApp
import app.url.UrlResolver
import com.torlanix.data.model.NotifyMessage
import notifyrouter.NotifyRouter
import router.Router

/**
 * The router a tapped message goes through, as a push message does: the router's determiners
 * answer first, UrlResolver takes what they leave.
 */
object RouterHolder {
    @JvmField
    var router: Any = object : NotifyRouter {
        override fun route(message: NotifyMessage) = Router.resolve(message, TorlaNixApp.application)
            ?: (TorlaNixApp.instance.getUrlResolver() as UrlResolver).createActionFromMessage(message)
    }
}
