package h3

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** Carries requests to the shopping cart (e.g. to load itself again) to whichever cart screen listens. */
class ShoppingCartManager {
    enum class ShoppingCartAction { GetShoppingCart }

    /**
     * A PublishSubject keeps nothing, so an action sent while no cart screen subscribes is lost.
     */
    private val actionSubject = PublishSubject.create<ShoppingCartAction>()

    val actions: Observable<ShoppingCartAction> get() = actionSubject

    fun sendAction(action: ShoppingCartAction) {
        actionSubject.onNext(action)
    }
}
