/*
 * Hosts the home tabs, where a pager filled by FragmentContentPagerAdapter.initHome is linked both
 * ways with a tab layout. Swiping moves the tab, and choosing a tab moves the page. Selecting a
 * page asks the adapter to refresh that page. The view must already exist when
 * initialViewComponent runs, since every step dereferences it with !!.
 */
package amazing.app.karaoke2018.screens.home

import amazing.app.karaoke2018.R
import amazing.app.karaoke2018.base.BaseFragment
import amazing.app.karaoke2018.helper.TabLayoutHelper
import amazing.app.karaoke2018.widgets.viewpager.FragmentContentPagerAdapter

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.android.synthetic.main.fragment_home.view.*

class HomeFragment : BaseFragment<HomeView, HomePresenter>() {
    override fun initialVariable() {}

    // Set in initialViewComponent, so reading it before that call throws.
    lateinit var mPagerAdapter: FragmentContentPagerAdapter

    override fun initialViewComponent() {
        mPagerAdapter = FragmentContentPagerAdapter.initHome(childFragmentManager)
        view!!.viewPagerHome.adapter = mPagerAdapter
        // Sets the limit to the page count so every page stays alive off screen. For example, 3
        // pages give a limit of 3, so switching tabs does not recreate any page.
        view!!.viewPagerHome.offscreenPageLimit = mPagerAdapter.count
        view!!.viewPagerHome.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(view!!.tabLayoutHome))
        TabLayoutHelper.setTabFromPagerAdapter(view!!.tabLayoutHome, mPagerAdapter)
        view!!.tabLayoutHome.addOnTabSelectedListener(TabLayoutHelper.SimpleTabSelectedListener(view!!.viewPagerHome))
        view!!.viewPagerHome.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Fires on each selection, including a return to an earlier tab, so that page is
            // refreshed every time it is shown.
            override fun onPageSelected(position: Int) {
                mPagerAdapter.refresh(position)
            }

        })

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.toolbarHome.setNavigationOnClickListener {

        }
    }

    override fun getFragmentIcon(): Int = R.drawable.ic_home

}
