/*
 * Checks the main activity: its presenter holds it as the view, the tab bar has three tabs with
 * icons, the pager starts on the first page, and a tap on the second tab shows the
 * RecordedFragment page.
 */
package amazing.app.karaoke2018

import amazing.app.karaoke2018.screens.home.MainPresenter
import amazing.app.karaoke2018.screens.recorded.RecordedFragment
import amazing.app.karaoke2018.widgets.viewpager.FragmentContentPagerAdapter
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Test
    fun showsThreeTabsWithIconsAndATapShowsItsPage() {
        val main = openMain()
        // Proves the activity was attached as the view of its injected presenter.
        assertSame(main, (main.presenter as MainPresenter).getView())

        val tabs = main.findViewById<TabLayout>(R.id.tabLayoutMain)
        val pager = main.findViewById<ViewPager>(R.id.viewPagerMain)
        assertEquals(3, tabs.tabCount)
        (0 until 3).forEach { assertNotNull(tabs.getTabAt(it)!!.icon) }
        assertEquals(0, pager.currentItem)

        tapTab(tabs, 1)
        // Polls because the page change may settle after the tap.
        waitFor { pager.currentItem == 1 }
        val page = (pager.adapter as FragmentContentPagerAdapter).getItem(1)
        assertTrue(page is RecordedFragment)
        assertTrue(page.view!!.isShown)
    }
}
