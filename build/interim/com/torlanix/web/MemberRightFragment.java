package com.torlanix.web;

import app.placeholder.PlaceholderFragment;

/**
 * Interim, until src/main/java/com/torlanix/web/MemberRightFragment.java
 * is in the build: it is the screen Navigator.openWebViewWithBack opens (as app.web.BackWebFragment),
 * and its own file needs what the member-area issue brings. The build compiles this placeholder in
 * its place; it shows the arguments it is opened with ("com.torlanix.extra.url",
 * "com.torlanix.extra.is.need.show.back"). The member-area issue deletes it.
 */
public class MemberRightFragment extends PlaceholderFragment {
}
