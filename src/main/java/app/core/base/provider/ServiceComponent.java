package app.core.base.provider;

import app.core.base.provider.service.AppService;

/**
 * Supplies the app's service layer.
 */
public interface ServiceComponent {
    /**
     * Returns the service layer, whose app chat switch is off by default.
     */
    AppService getAppService();
}
