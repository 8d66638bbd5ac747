/*
 * Checks the favorite and history lists on the home pages: which stored videos each one lists, the
 * row menus that unlike or remove, and how a page switches between its loading, message and list
 * states. The tall screen qualifier gives room for all test rows to be laid out as views.
 */
package amazing.app.karaoke2018

import android.view.View
import android.widget.TextView
import com.template.kotlintemplate.base.KaraApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class ListsTest {
    /**
     * From the assertions below, A appears only under favorites, C only under history, and B under
     * both.
     */
    private fun addVideos() = database {
        it.insertVideo(video("a", "Liked A", 0, true))
        it.insertVideo(video("b", "Liked B", 2, true))
        it.insertVideo(video("c", "Played C", 2, false))
    }

    @Test
    fun favoriteListsLikedVideosAndUnlikeTakesOneAway() {
        addVideos()
        val favorites = list(homePage(openMain(), 1))
        waitFor { titles(favorites).sorted() == listOf("Liked A", "Liked B") }
        // Checks the duration text the row formats from the stored video.
        assertEquals("03:05", row(favorites, "Liked A").findViewById<TextView>(R.id.tvDuration).text.toString())

        row(favorites, "Liked A").findViewById<View>(R.id.btMenu).performClick()
        // A favorite row's menu offers Unlike and nothing else.
        assertEquals(listOf("Unlike"), popupMenuItems())
        choosePopupMenuItem("Unlike")
        waitFor { titles(favorites) == listOf("Liked B") }
    }

    @Test
    fun historyListsPlayedVideosAndRemoveKeepsALikedOneAsFavorite() {
        addVideos()
        val main = openMain()
        val history = list(homePage(main, 2))
        waitFor { titles(history).sorted() == listOf("Liked B", "Played C") }

        row(history, "Played C").findViewById<View>(R.id.btMenu).performClick()
        choosePopupMenuItem("Remove")
        waitFor { titles(history) == listOf("Liked B") }
        // Removing a video that is not liked deletes its row from the table.
        assertTrue(database { it.getAllVideos().blockingGet() }.none { it.id == "c" })

        row(history, "Liked B").findViewById<View>(R.id.btMenu).performClick()
        choosePopupMenuItem("Remove")
        waitFor { titles(history).isEmpty() }
        val favorites = list(homePage(main, 1))
        // The favorites page loaded before the removals, so it is refreshed by hand. B still being
        // listed shows that a liked video stays a favorite after it is removed from history.
        homePage(main, 1).onRefresh()
        waitFor { titles(favorites).sorted() == listOf("Liked A", "Liked B") }
    }

    @Test
    fun theStatusViewShowsLoadingAMessageOrTheContent() {
        val page = homePage(openMain(), 2)
        val message = page.view!!.findViewById<TextView>(R.id.tvMessage)
        val loading = page.view!!.findViewById<View>(R.id.vLoading)
        waitFor { list(page).isShown }

        page.showLoadingStatus()
        assertTrue(loading.isShown)
        assertFalse(list(page).isShown || message.isShown)

        // Dropping the table makes the next load fail, which drives the page to its message state.
        database { KaraApp.instance.appDatabase.openHelper.writableDatabase.execSQL("DROP TABLE AppVideo") }
        page.onRefresh()
        waitFor { message.isShown }
        assertTrue(message.text.isNotEmpty())
        assertFalse(list(page).isShown || loading.isShown)

        // Feeding a result straight to the view callback shows the list again without touching the
        // database.
        page.onGetListVideoSuccess(listOf(video("d", "Loaded D", 2, false)))
        waitFor { titles(list(page)) == listOf("Loaded D") }
        assertFalse(message.isShown || loading.isShown)
    }
}
