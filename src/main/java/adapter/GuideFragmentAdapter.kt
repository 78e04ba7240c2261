package adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import app.guide.ViewModelFragment

/**
 * Serves the guide pages in list order. The list is kept by reference; pages are keyed by identity,
 * so a page inserted into or removed from the list shows after notifyDataSetChanged.
 */
class GuideFragmentAdapter(
    fm: FragmentManager,
    private val fragments: List<ViewModelFragment>
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): ViewModelFragment = fragments[position]

    /**
     * FragmentPagerAdapter tags each page's fragment by this id. An identity hash follows the
     * fragment itself, so a page that moves in the list keeps its own fragment instead of taking
     * another's.
     */
    override fun getItemId(position: Int): Long = System.identityHashCode(fragments[position]).toLong()

    override fun getItemPosition(item: Any): Int {
        val index = fragments.indexOf(item)
        // POSITION_NONE for a fragment that has left the list makes the pager drop its page on the
        // next notifyDataSetChanged.
        return if (index >= 0) index else PagerAdapter.POSITION_NONE
    }
}
