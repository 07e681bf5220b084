package com.torlanix.web;

import app.placeholder.PlaceholderFragment;

/**
 * Interim, until src/main/java/com/torlanix/web/PrivacyFragment.java
 * is in the build: it is the screen UrlResolver opens for /myaccount/privacy (as
 * app.fragment.PrivacyFragment), and its own file needs what the member-area issue brings. The
 * build compiles this placeholder in its place; it is opened with no arguments. The member-area
 * issue deletes it.
 */
public class PrivacyFragment extends PlaceholderFragment {
}
