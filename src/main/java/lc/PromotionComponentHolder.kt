package lc

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The promotion pager's pages: one fragment (by class name) and one title per tab, at the same index. */
class PromotionComponentHolder(@JvmField val context: Context, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    @JvmField
    val titles = ArrayList<String>()

    @JvmField
    val fragmentNames = ArrayList<String>()

    /**
     * Counted by fragment names, so titles needs at least as many entries or getPageTitle fails.
     */
    override fun getCount(): Int = fragmentNames.size

    /**
     * Each call makes a new fragment from its class name, which needs a public no-argument
     * constructor.
     */
    override fun getItem(position: Int): Fragment = Fragment.instantiate(context, fragmentNames[position])

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
