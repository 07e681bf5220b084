package notifyview

import android.view.View
import com.torlanix.notify.NotifyTabCombiner
import com.torlanix.notify.NotifyTabFragment
import io.reactivex.subscribers.DisposableSubscriber

/** Shows the loaded tabs, on the tab the fragment was opened with; a failed load shows its message. */
class NotifyTabLoadObserver(private val fragment: NotifyTabFragment) : DisposableSubscriber<NotifyTabCombiner.Tabs>() {
    override fun onNext(tabs: NotifyTabCombiner.Tabs) {
        if (!fragment.isAdded) return
        val adapter = NotifyPagerAdapter(fragment.childFragmentManager, fragment.requireContext(), tabs)
        fragment.pagerAdapter = adapter
        fragment.viewPager.adapter = adapter
        fragment.viewPager.currentItem = fragment.tab.ordinal
        fragment.tabLayout.setViewPager(fragment.viewPager)
        fragment.progressBar.visibility = View.GONE
    }

    override fun onError(t: Throwable) {
        fragment.progressBar.visibility = View.GONE
        fragment.showToast(t.message.orEmpty())
    }

    override fun onComplete() {
    }
}
