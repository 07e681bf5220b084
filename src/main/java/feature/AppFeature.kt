package feature

import app.core.R
import app.core.TorlaNixApp

/** Whether the member's address book is offered (setting address_book_enabled). */
object AppFeature {
    /**
     * Read from resources on each call, so a resource qualifier can change the answer.
     */
    @JvmStatic
    fun isEnabled(): Boolean = TorlaNixApp.appContext.resources.getBoolean(R.bool.address_book_enabled)
}
