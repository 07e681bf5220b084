package v8

import androidx.fragment.app.Fragment
import app.core.AppPreferences
import com.torlanix.data.model.ecoupon.v2.CouponType
import e9.CouponAdapter
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Provider
import k9.CouponMainView
import r3.ViewCache

/** What the coupon screens are made from: app-wide providers, and per fragment one adapter and one view. */
class CouponComponent {
    /**
     * Each get() builds a new CouponManager; nothing made here is kept between calls.
     */
    @JvmField
    val couponManagerProvider = Provider {
        // The guid is passed as a lambda, so it is read from the preferences at each request, not
        // once here.
        CouponManager { AppPreferences().guid }
    }
    @JvmField
    val listHelperProvider = Provider { ListHelper() }

    /** One screen's parts; its adapter and view are made once, so every get() gives the same one. */
    inner class FragmentComponent(
        private val fragment: Fragment,
        private val isSelectMode: Boolean,
        private val viewCache: ViewCache,
        private val disposable: CompositeDisposable,
        private val type: CouponType,
        @Suppress("UNUSED_PARAMETER") unused: Any?
    ) {
        /**
         * Made on the first get() and kept, so the adapter and every view holding it share one
         * instance.
         */
        private val adapter by lazy { CouponAdapter(viewCache, isSelectMode) }
        /**
         * requireContext() throws while the fragment is detached, so the first get() must come
         * after attach.
         */
        private val mainView by lazy { CouponMainView(fragment.requireContext()) }
        @JvmField
        val couponAdapterProvider = Provider { adapter }
        @JvmField
        val couponMainViewProvider = Provider { mainView }

        /**
         * A new helper on every call; it holds nothing worth sharing.
         */
        fun couponHelper() = CouponHelper(fragment.requireContext(), type)
    }
}

object CouponComponentHolder {
    @JvmField
    var component: Any = CouponComponent()
}
