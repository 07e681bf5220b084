package app.core.base.provider.service;

/**
 * The app's service layer, as handed out by ServiceComponent.
 */
public interface AppService {
}
