/*
 * Declares a WebFragment subclass with an EditType enum whose single constant carries the value
 * add.
 */
package com.torlanix.web

import app.core.web.WebFragment

/** Also the route "com.torlanix.base.router.args.AddressBookWebFragment". */
class AddressBooksWebViewFragment : WebFragment() {

    enum class EditType(val value: String) {
        Add("add"),
    }
}
