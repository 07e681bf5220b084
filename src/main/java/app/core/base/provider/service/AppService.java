package app.core.base.provider.service;

/**
 * The app's service layer, as handed out by ServiceComponent.
 */
public interface AppService {
    /** Whether the shop chats with its members in the app; otherwise the chat opens as a screen by name. */
    default boolean isAppChatEnabled() {
        // Off unless an implementation overrides it.
        return false;
    }
}
