package com.torlanix.brivanor;

import app.placeholder.PlaceholderFragment;

/**
 * Interim, until src/main/java/com/torlanix/brivanor/BrivanorConsumeRecordFragment.java
 * is in the build: Navigator names this screen, whose own file needs what the member-area issue
 * brings. The build compiles this placeholder in its place; it shows the arguments it is opened
 * with ("brivanor.cosumerecord." custommember.data, othermember.data, title). The member-area issue deletes it.
 */
public class BrivanorConsumeRecordFragment extends PlaceholderFragment {
}
