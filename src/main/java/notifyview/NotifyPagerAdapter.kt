package notifyview

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.core.StringResources
import com.torlanix.notify.NotifyAnnounceFragment
import com.torlanix.notify.NotifyFragment
import com.torlanix.notify.NotifyTab
import com.torlanix.notify.NotifyTabCombiner

/** The message center's pages, one per NotifyTab: the member's messages and the shop's announcement. */
class NotifyPagerAdapter(fm: FragmentManager, private val context: Context, private val tabs: NotifyTabCombiner.Tabs) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = NotifyTab.values().size

    override fun getItem(position: Int): Fragment = when (NotifyTab.values()[position]) {
        NotifyTab.NormalMessage -> NotifyFragment().apply {
            arguments = Bundle().apply { putParcelableArrayList("com.torlanix.notify.bundle", tabs.messages) }
        }
        NotifyTab.Announcement -> NotifyAnnounceFragment().apply {
            arguments = Bundle().apply { putString("com.torlanix.notify.announce.bundle", tabs.announcement) }
        }
    }

    override fun getPageTitle(position: Int): CharSequence = context.getString(
        when (NotifyTab.values()[position]) {
            NotifyTab.NormalMessage -> StringResources.notify_tab_message
            NotifyTab.Announcement -> StringResources.notify_tab_announcement
        }
    )
}
