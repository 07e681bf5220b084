/*
 * A WebFragment subclass with no code of its own, so it behaves exactly as WebFragment.
 */
package com.torlanix.base.router.args;

import app.core.web.WebFragment;

public class PxWebWithControlFragment extends WebFragment {
}
