/*
 * Declares a tab fragment that adds nothing to PlaceholderFragment.
 */
package com.torlanix.trace.pager;

import app.placeholder.PlaceholderFragment;

public class TraceListTabFragment extends PlaceholderFragment {
}
