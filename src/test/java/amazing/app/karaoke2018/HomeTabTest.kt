/*
 * Checks the home screen's tab bar and pager. A tap on a tab and a change of pager page each
 * select the matching control, and a page shows rows inserted into the database after its first
 * load.
 */
package amazing.app.karaoke2018

import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    @Test
    fun tabsAndSwipesSwitchPagesAndEachSelectionRefreshesItsPage() {
        val main = openMain()
        val tabs = main.findViewById<TabLayout>(R.id.tabLayoutHome)
        val pager = main.findViewById<ViewPager>(R.id.viewPagerHome)
        assertEquals(listOf("Top Track", "Favorite", "History"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val favorites = list(homePage(main, 1))
        // Waits for the first, empty load, so the later row proves that selecting the tab reloads
        // the page.
        waitFor { favorites.adapter!!.itemCount == 0 }

        database { it.insertVideo(video("fav1", "Liked Song", 0, true)) }
        tapTab(tabs, 1)
        waitFor { titles(favorites) == listOf("Liked Song") }
        assertEquals(1, pager.currentItem)

        database { it.insertVideo(video("his1", "Sung Before", 2, false)) }
        // Set on the pager directly, so the tab selection must follow it.
        pager.currentItem = 2
        waitFor { titles(list(homePage(main, 2))) == listOf("Sung Before") }
        assertEquals(2, tabs.selectedTabPosition)
    }
}
