package app.core.chat;

import android.content.Context;

/** The route to the app's own chat, when the app service offers one. */
public interface AppChatRoute {
    void navigate(Context context);
}
