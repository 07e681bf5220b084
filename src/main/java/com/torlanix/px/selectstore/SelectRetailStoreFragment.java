package com.torlanix.px.selectstore;

import app.placeholder.PlaceholderFragment;

public class SelectRetailStoreFragment extends PlaceholderFragment {
}
