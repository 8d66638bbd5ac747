/*
 * Checks the playing screen. A tap on a favorite opens the player titled with that song and lists
 * the favorites below it. The test then drives the page player through play, switch, pause, resume
 * and stop while history records each played video. A second test shows that playback waits for
 * both a second of looper time and the player's ready call.
 */
package amazing.app.karaoke2018

import amazing.app.karaoke2018.screens.playing.PlayingActivity
import amazing.app.karaoke2018.screens.playlist.PlaylistFragment
import android.content.res.Configuration
import android.os.Looper
import android.support.v7.widget.Toolbar
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class PlayerTest {
    @Test
    fun aTapOnAFavoriteOpensThePlayerThatPlaysPausesResumesAndStops() {
        database {
            it.insertVideo(video("a", "Liked A", 0, true))
            it.insertVideo(video("b", "Liked B", 0, true))
        }
        val main = openMain()
        val favorites = list(homePage(main, 1))
        waitFor { titles(favorites).size == 2 }
        row(favorites, "Liked A").performClick()
        // Builds the player from the exact intent the favorite tap started.
        val controller = Robolectric.buildActivity(PlayingActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val activity = controller.get()
        assertEquals("Liked A", activity.findViewById<Toolbar>(R.id.toolbarPlaying).title)
        val below = list(activity.supportFragmentManager.findFragmentById(R.id.topTrackContainer) as PlaylistFragment)
        waitFor { titles(below).sorted() == listOf("Liked A", "Liked B") }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A second has passed without the ready call, so nothing has been sent to the page yet.
        assertNull(sentToPage(activity))
        player(activity).onPlayerReady()
        assertEquals("playVideo(\"a\");", sentToPage(activity))
        // The history write lands later, so the test polls until the played video is stored.
        waitFor { database { it.getHistoryVideos().blockingGet() }.map { it.id } == listOf("a") }

        // Tapping a row below switches the running player to that video and adds it to history.
        row(below, "Liked B").performClick()
        assertEquals("playVideo(\"b\");", sentToPage(activity))
        waitFor { database { it.getHistoryVideos().blockingGet() }.map { it.id }.sorted() == listOf("a", "b") }
        val overlay = activity.findViewById<View>(R.id.viewOverlayFloatingPlayer)
        // The overlay acts on the last reported state: after a playing report a click pauses, and
        // after a pause report it resumes.
        player(activity).onVideoPlaying()
        overlay.performClick()
        assertEquals("pauseVideo();", sentToPage(activity))
        player(activity).onVideoPause()
        overlay.performClick()
        assertEquals("resumeVideo();", sentToPage(activity))

        // Rotating to landscape hides the list below the player.
        controller.configurationChange(Configuration(activity.resources.configuration).apply {
            orientation = Configuration.ORIENTATION_LANDSCAPE
        })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.topTrackContainer).visibility)

        // Leaving the screen stops playback.
        controller.pause().stop()
        assertEquals("stopVideo();", sentToPage(activity))
    }

    @Test
    fun nothingPlaysBeforeBothTheAdsOutcomeAndTheReadyCall() {
        val activity = openPlayer(video("a", "Song A", 0, false), "history").get()
        player(activity).onPlayerReady()
        // The ready call alone sends nothing; the start goes out only after a second of looper
        // time has also passed.
        assertNull(sentToPage(activity))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("playVideo(\"a\");", sentToPage(activity))

        // In the other order, the second passes first and the ready call then starts playback at
        // once.
        val again = openPlayer(video("b", "Song B", 0, false), "history").get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(sentToPage(again))
        player(again).onPlayerReady()
        assertEquals("playVideo(\"b\");", sentToPage(again))
    }
}
