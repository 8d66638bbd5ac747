package amazing.app.karaoke2018

import amazing.app.karaoke2018.utils.CommonUtil
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class TopTrackTest {
    @Test
    @Config(qualifiers = "en-rUS-w360dp-h1000dp")
    fun listsTheCountrysTopTracksByViewsAndLikesOne() {
        startStandIn()
        // The stored like on kTrk0002, the Perfect row, is why that row's menu offers Unlike
        // below.
        database { it.insertVideo(video("kTrk0002", "Perfect - Karaoke Version", 0, true)) }
        val main = openMain()
        val tracks = list(homePage(main, 0))
        waitFor { tracks.childCount == 5 }

        assertEquals(listOf("Bohemian Rhapsody - Karaoke", "Perfect - Karaoke Version", "Shallow - Karaoke Version",
                "Someone Like You - Karaoke", "Non-stop Karaoke Medley 90s"), titles(tracks))
        val durations = (0 until 5).map { tracks.getChildAt(it).findViewById<TextView>(R.id.tvDuration).text.toString() }
        assertEquals(listOf("05:59", "04:24", "03:36", "04:45", "01:02:05"), durations)
        waitFor { row(tracks, "Shallow - Karaoke Version").findViewById<ImageView>(R.id.ivThumb).drawable != null }

        row(tracks, "Perfect - Karaoke Version").findViewById<ImageView>(R.id.btMenu).performClick()
        assertEquals(listOf("Unlike"), popupMenuItems())

        row(tracks, "Shallow - Karaoke Version").findViewById<ImageView>(R.id.btMenu).performClick()
        assertEquals(listOf("Like"), popupMenuItems())
        choosePopupMenuItem("Like")
        // The like is saved to the database on another thread, so the test polls for it; kTrk0001
        // is the id behind the Shallow row.
        waitFor { database { it.getFavoriteVideos().blockingGet() }.any { it.id == "kTrk0001" } }

        val favorites = list(homePage(main, 1))
        homePage(main, 1).onRefresh()
        waitFor { titles(favorites).contains("Shallow - Karaoke Version") }
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    fun anotherCountryGetsItsOwnTracks() {
        val tracks = list(homePage(openMain(), 0))
        waitFor { tracks.childCount == 2 }
        assertEquals(listOf("Pretender - Karaoke", "Lemon - Karaoke"), titles(tracks))
    }

    @Test
    fun durationsOfAnHourOrMoreShowHoursAndDaysFoldIntoHours() {
        assertEquals("01:02:05", CommonUtil.parseYoutubeDuration("PT1H2M5S"))
        // P1DT2H gives 26:00:00: the day counts as 24 hours and is added to the 2, and the hours
        // field appears once the total reaches an hour.
        assertEquals("26:00:00", CommonUtil.parseYoutubeDuration("P1DT2H"))
        assertEquals("00:45", CommonUtil.parseYoutubeDuration("PT45S"))
        assertEquals("00:00", CommonUtil.parseYoutubeDuration("P0D"))
    }
}
