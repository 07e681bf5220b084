package com.torlanix.px.selectstore;

import android.content.Intent;

import app.placeholder.PlaceholderFragment;

public class SelectRetailStoreFragment extends PlaceholderFragment {
    /** Goes to the store picker's pickup stores (the delivery tab's store section asks for it). */
    public void gotoRetailStoreSelectPickup(boolean fromDelivery) {
        // Opens the picker, which starts on the pickup tab when freshly created.
        startActivity(new Intent(requireContext(), SelectRetailStoreActivity.class));
    }
}
