/*
 * Checks the splash screen under Robolectric. Opening it clears the stored show-ad flag and shows
 * the app's name as its only visible text. The main screen opens once the paused main looper's
 * clock passes one second, and not before.
 */
package amazing.app.karaoke2018

import amazing.app.karaoke2018.helper.SharePreferencesHelper
import amazing.app.karaoke2018.screens.home.MainActivity
import amazing.app.karaoke2018.screens.splash.SplashActivity
import android.os.Looper
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun splashOpensTheMainScreenAfterOneSecond() {
        // The flag is set to true first, so reading false after setup shows that the splash
        // cleared it itself.
        SharePreferencesHelper.setShowAd(RuntimeEnvironment.getApplication(), true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertFalse(SharePreferencesHelper.isShowAd(splash))
        assertEquals(splash.getString(R.string.app_name), views(splash.window.decorView)
                .filterIsInstance<TextView>().single { it.isShown }.text.toString())

        // idleFor moves the main looper's clock forward and runs whatever falls due. Steps of 900
        // then 100 ms pin the hand-off to after 900 ms and no later than 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
