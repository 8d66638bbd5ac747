/*
 * Checks the floating-window service's foreground notification. Opening the main screen starts the
 * service, and the playing video's title appears in the notification. Choosing another video below
 * the player updates that title, and the Close action ends the foreground state, clears
 * notifications and stops the player.
 */
package amazing.app.karaoke2018

import amazing.app.karaoke2018.screens.playlist.PlaylistFragment
import amazing.app.karaoke2018.services.floatingwindow.FloatingWindowService
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    @Test
    fun aPlayingVideoShowsTheNowPlayingNotificationAndCloseStopsThePlayer() {
        val main = openMain()
        val start = shadowOf(main).nextStartedService
        assertEquals(FloatingWindowService.ACTION_INIT, start.action)
        // The service is created from the exact intent the main activity sent, so the init action
        // is what it handles.
        val service = Robolectric.buildService(FloatingWindowService::class.java, start).create().startCommand(0, 1).get()

        database { it.insertVideo(video("b", "Song B", 0, true)) }
        val activity = openPlayer(video("a", "Song A", 0, false), "favorite").get()
        player(activity).onPlayerReady()
        // A second of main-looper time lets the delayed start that playback waits for run, so the
        // notification can appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("Karaoke 2018", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Song A", notification.extras.getString(Notification.EXTRA_TEXT))

        // The list below the player, opened with "favorite", shows only the stored liked video,
        // not the one passed to the player.
        val below = list(activity.supportFragmentManager.findFragmentById(R.id.topTrackContainer) as PlaylistFragment)
        waitFor { titles(below) == listOf("Song B") }
        row(below, "Song B").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Song B", shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_TEXT))
        val close = notification.actions.single()
        assertEquals("Close", close.title)

        // Replays the Close action's saved intent into the service by hand, since Robolectric does
        // not deliver PendingIntents.
        service.onStartCommand(shadowOf(close.actionIntent).savedIntent, 0, 2)
        assertTrue(shadowOf(service).isForegroundStopped)
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
        // Closing also sends stopVideo to the player page.
        assertEquals("stopVideo();", sentToPage(activity))
    }
}
