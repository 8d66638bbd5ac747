/*
 * Runs a full start of the app under Robolectric with native graphics, from the splash activity to
 * the main activity it launches. It then reports the visible tabs and lists on standard output and
 * writes a PNG of the screen.
 */
package amazing.app.karaoke2018

import amazing.app.karaoke2018.screens.home.MainActivity
import amazing.app.karaoke2018.screens.splash.SplashActivity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (see README): launches the app from its launcher activity in Robolectric with
 * the stand-in server up, runs app time on until the main screen shows, prints what it shows and
 * saves a picture of it as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        // Called before any activity is built.
        startStandIn()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // A second of looper time lets the splash start the main activity, whose intent is then
        // taken from the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val screen = main.window.decorView
        // Waits until some shown text starts like a duration, two digits, a colon and two digits
        // (as "03:05"), which marks the list rows as loaded.
        waitFor { texts(screen).any { it.matches(Regex("\\d\\d:\\d\\d.*")) } }
        val thumbnails = views(screen).filter { it.id == R.id.ivThumb && it.isShown }
        // Then waits until every visible thumbnail has an image, so the picture shows them.
        waitFor { thumbnails.all { (it as ImageView).drawable != null } }

        for (tabs in views(screen).filterIsInstance<TabLayout>()) {
            // A tab without text prints as empty, and a tab with an icon gets " [icon]" added.
            println("Tabs: " + (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }
                    .joinToString { (it.text ?: "").toString() + (if (it.icon != null) " [icon]" else "") })
        }
        // The row count comes from the adapter, but only the laid-out child rows are printed, one
        // line each with their texts joined by " | ".
        views(screen).filterIsInstance<RecyclerView>().filter { it.isShown }.forEach { list ->
            println("List of ${list.adapter?.itemCount} rows:")
            (0 until list.childCount).forEach { println("  " + texts(list.getChildAt(it)).joinToString("  |  ")) }
        }

        // ARGB_8888 at the window's pixel size; native graphics mode makes draw render real
        // pixels.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val file = File("target/main-screen.png")
        // Quality 100 is ignored for PNG, which is lossless, and the target directory must already
        // exist for the stream to open.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${file.absolutePath} (${bitmap.width}x${bitmap.height})")
    }

    /**
     * Counts only TextViews that are shown and have non-empty text, in the order views returns
     * them.
     */
    private fun texts(view: View): List<String> =
            views(view).filter { it is TextView && it.isShown && it.text.isNotEmpty() }.map { (it as TextView).text.toString() }
}
