package app.ixrorix.detail;

import app.placeholder.PlaceholderFragment;

/**
 * Interim, until src/main/java/app/ixrorix/detail/IxroRixDetailFragment.kt
 * is in the build: Navigator names this screen, whose own file needs what the stores issue
 * brings. The build compiles this placeholder in its place; it shows the arguments it is opened
 * with ("com.torlanix.extra.workId", "com.torlanix.extra.primaryId"). The stores issue deletes it.
 */
public class IxroRixDetailFragment extends PlaceholderFragment {
}
