/*
 * Backs a ViewPager with a mutable list of fragments, and serves items, counts, titles and icons
 * straight from that list. The companion builders fill a fresh adapter with a fixed page set, one
 * for the main screen and one for the home screen. Titles, icons and refresh cast each entry to
 * BaseFragment, so every fragment added must be one. Because getItemPosition always answers
 * POSITION_NONE, after the list changes through add or remove, notifyDataSetChanged makes the
 * pager rebuild every page from the updated list.
 */
package amazing.app.karaoke2018.widgets.viewpager

import amazing.app.karaoke2018.base.BaseFragment
import amazing.app.karaoke2018.screens.favorites.FavoritesFragment
import amazing.app.karaoke2018.screens.history.HistoryFragment
import amazing.app.karaoke2018.screens.home.HomeFragment
import amazing.app.karaoke2018.screens.recorded.RecordedFragment
import amazing.app.karaoke2018.screens.setting.SettingFragment
import amazing.app.karaoke2018.screens.toptrack.TopTrackFragment

import android.os.Parcelable
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter

class FragmentContentPagerAdapter(fm: FragmentManager?) : FragmentStatePagerAdapter(fm), AppPagerAdapter {
    /**
     * List order is page order, so pager position n maps to index n here.
     */
    private val mListFragment: ArrayList<Fragment> = ArrayList()

    companion object {
        // Insertion order sets tab order: 0 is Home, 1 is Recorded and 2 is Setting.
        fun initMain(fm: FragmentManager?): FragmentContentPagerAdapter {
            val adapter = FragmentContentPagerAdapter(fm)
            adapter.addFragment(HomeFragment())
            adapter.addFragment(RecordedFragment())
            adapter.addFragment(SettingFragment())
            return adapter
        }

        fun initHome(fm: FragmentManager?): FragmentContentPagerAdapter {
            val adapter = FragmentContentPagerAdapter(fm)
            adapter.addFragment(TopTrackFragment())
            adapter.addFragment(FavoritesFragment())
            adapter.addFragment(HistoryFragment())
            return adapter
        }
    }

    override fun getPageIcon(position: Int): Int {
        // Throws ClassCastException if the fragment at this position is not a BaseFragment.
        return (mListFragment[position] as BaseFragment<*, *>).getFragmentIcon()
    }

    override fun getItem(position: Int): Fragment {
        return mListFragment[position]
    }

    override fun getCount(): Int {
        return mListFragment.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return (mListFragment[position] as BaseFragment<*, *>).getFragmentTitle()
    }

    // Saved fragment state is intentionally not restored
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
    }

    fun addFragment(fragment: Fragment) {
        mListFragment.add(fragment)
    }

    /**
     * index must lie in 0..size, or IndexOutOfBoundsException is thrown; later pages shift one
     * position right.
     */
    fun addFragment(fragment: Fragment, index: Int) {
        mListFragment.add(index, fragment)
    }

    /**
     * Removes only the first equal entry and does nothing if the fragment is absent.
     */
    fun removeFragment(fragment: Fragment) {
        mListFragment.remove(fragment)
    }

    fun removeFragment(index: Int) {
        mListFragment.removeAt(index)
    }

    /**
     * Asks the fragment to reload through onRefresh; the pager itself is not rebuilt.
     */
    fun refresh(position: Int){
        val fragment = mListFragment[position]
        (fragment as BaseFragment<*, *>).onRefresh()
    }

    // Forces the pager to recreate pages whenever the data set changes
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
