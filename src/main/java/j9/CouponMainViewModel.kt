package j9

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The coupon screen's tab and kind of coupons, shared by the fragments of CouponMainActivity. */
class CouponMainViewModel : ViewModel() {
    val tab = MutableLiveData<String?>()
    val promotionType = MutableLiveData<String?>()

    /**
     * setValue must run on the main thread. Observers of tab are notified before promotionType
     * changes.
     */
    fun load(tab: String?, promotionType: String?) {
        this.tab.value = tab
        this.promotionType.value = promotionType
    }
}
