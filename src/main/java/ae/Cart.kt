package ae

import app.core.base.config.AppConfig
import app.core.rx.DisposableHolder
import id.CartListener
import jd.CartHost

/** The cart screen's requests, cancelled with its DisposableHolder. */
class CartDataSource(val disposableHolder: DisposableHolder, val config: AppConfig)

/** Cart screen events for analytics. */
class CartTracker

/** Acts on the cart for its host screen. */
class CartController(val host: CartListener, val dataSource: CartDataSource, val tracker: CartTracker)

/** Shows the cart for its host screen. */
class CartPresenter(val host: CartHost, val dataSource: CartDataSource, val tracker: CartTracker)
