package amazing.app.karaoke2018

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.io.File

/**
 * Starts the stand-in server once per test JVM, unless the settings already point elsewhere, and
 * points the app's server settings at it.
 */
fun startStandIn() {
    if (System.getProperty("karaoke.trackApiUrl") == null) {
        val url = StandInServer(File("stubs/server/tracks.tsv"), 0).url()
        System.setProperty("karaoke.trackApiUrl", url)
        System.setProperty("karaoke.youtubeRootUrl", url)
    }
}

/**
 * Runs the main looper until the condition holds, while background threads do their work.
 */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in 10 s" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
