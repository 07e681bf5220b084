package app.route;

import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.layout.LayoutTemplateData;

import app.core.base.provider.UrlResolverContract;

/**
 * Turns a link, a push message or a layout template into the route that opens its screen; null
 * when it names none.
 */
public interface RouteResolver extends UrlResolverContract {
    /**
     * Each method returns null when the input names no screen, so callers check before navigate.
     */
    Route createActionFromUrl(String url);

    Route createActionFromMessage(NotifyMessage notifyMessage);

    Route createActionFromTemplate(LayoutTemplateData template, int position);
}
