/*
 * A fragment class with no code of its own; all of its behaviour comes from PlaceholderFragment.
 */
package com.torlanix.base.router.args;

import app.placeholder.PlaceholderFragment;

public class PxSalePageListMainFragment extends PlaceholderFragment {
}
