package amazing.app.karaoke2018.helper

import amazing.app.karaoke2018.widgets.viewpager.FragmentContentPagerAdapter
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager

object TabLayoutHelper {
    /**
     * One tab per page, with the page's icon (when it has one) and title.
     */
    fun setTabFromPagerAdapter(tabLayout: TabLayout, adapter: FragmentContentPagerAdapter) {
        for (i in 0 until adapter.count) {
            val tab = tabLayout.newTab().setText(adapter.getPageTitle(i))
            val icon = adapter.getPageIcon(i)
            if (icon != 0) tab.setIcon(icon)
            tabLayout.addTab(tab)
        }
    }

    /**
     * A tap on a tab shows its page.
     */
    class SimpleTabSelectedListener(viewPager: ViewPager) : TabLayout.ViewPagerOnTabSelectedListener(viewPager)
}
