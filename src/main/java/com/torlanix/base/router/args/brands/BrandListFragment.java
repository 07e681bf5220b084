/*
 * A fragment class with no code of its own; all of its behaviour comes from PlaceholderFragment.
 */
package com.torlanix.base.router.args.brands;

import app.placeholder.PlaceholderFragment;

public class BrandListFragment extends PlaceholderFragment {
}
