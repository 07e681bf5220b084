package com.torlanix.base.router.args

import android.os.Bundle
import navigation.BundleConvertible

/** The address book page's arguments: add or edit, and the address to edit. */
class AddressBookWebFragmentArgs(val editType: String, val addressId: Long?) : BundleConvertible {
    override fun toBundle(): Bundle = Bundle().apply {
        putString("editType", editType)
        // A null address id leaves the key out entirely, rather than storing a null value.
        addressId?.let { putLong("addressId", it) }
    }
}
