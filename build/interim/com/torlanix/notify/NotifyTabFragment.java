package com.torlanix.notify;

import app.placeholder.PlaceholderFragment;

/**
 * Interim, until src/main/java/com/torlanix/notify/NotifyTabFragment.java
 * is in the build: Navigator names this screen, whose own file needs what the message-center issue
 * brings. The build compiles this placeholder in its place; it shows the arguments it is opened
 * with ("com.torlanix.notifytab.tab"). The message-center issue deletes it.
 */
public class NotifyTabFragment extends PlaceholderFragment {
}
