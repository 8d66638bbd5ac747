package amazing.app.karaoke2018

import amazing.app.karaoke2018.database.AppVideo
import amazing.app.karaoke2018.database.VideoDAO
import amazing.app.karaoke2018.screens.home.MainActivity
import amazing.app.karaoke2018.screens.playing.PlayingActivity
import amazing.app.karaoke2018.screens.playlist.PlaylistFragment
import amazing.app.karaoke2018.widgets.YoutubeWebView
import amazing.app.karaoke2018.widgets.viewpager.FragmentContentPagerAdapter
import android.os.Looper
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.TextView
import com.template.kotlintemplate.base.KaraApp
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.StandInServer
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
}

private val databaseThread = Executors.newSingleThreadExecutor()

/** Runs the block on a worker thread, since Room refuses the main thread. */
fun <T> database(block: (VideoDAO) -> T): T =
        databaseThread.submit<T> { block(KaraApp.instance.appDatabase.videoDAO()) }.get()

fun video(id: String, title: String, type: Int, isLiked: Boolean) =
        AppVideo(id, title, "PT3M5S", "http://127.0.0.1:1/$id.png", type, isLiked)

fun openMain(): MainActivity {
    startStandIn()
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** The Home tab's page at the position: 0 Top Track, 1 Favorite, 2 History. */
fun homePage(main: MainActivity, position: Int): PlaylistFragment =
        (main.findViewById<ViewPager>(R.id.viewPagerHome).adapter as FragmentContentPagerAdapter).getItem(position) as PlaylistFragment

fun list(page: PlaylistFragment): RecyclerView = page.view!!.findViewById(R.id.rcPlaylist)

/** The titles of the rows the list shows. */
fun titles(list: RecyclerView): List<String> =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() }

fun row(list: RecyclerView, title: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvTitle).text == title }

fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

/** The list of the popup menu showing now, once it is laid out. */
fun popupMenu(): AbsListView {
    val menu = { views(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView).filterIsInstance<AbsListView>().first() }
    waitFor { menu().childCount > 0 }
    return menu()
}

/** The titles of the popup menu showing now. */
fun popupMenuItems(): List<String> = views(popupMenu()).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }

/** Taps the item of the popup menu showing now. */
fun choosePopupMenuItem(title: String) {
    val menu = popupMenu()
    val position = (0 until menu.childCount).first { i -> views(menu.getChildAt(i)).any { it is TextView && it.text == title } }
    menu.performItemClick(menu.getChildAt(position), position, menu.adapter.getItemId(position))
}

/** Taps the tab's own view, as a finger would. */
fun tapTab(tabs: TabLayout, position: Int) {
    (tabs.getChildAt(0) as ViewGroup).getChildAt(position).performClick()
}

fun openPlayer(video: AppVideo, screen: String): ActivityController<PlayingActivity> {
    startStandIn()
    return Robolectric.buildActivity(PlayingActivity::class.java,
            PlayingActivity.intentCalling(RuntimeEnvironment.getApplication(), video, screen)).setup()
}

fun player(activity: PlayingActivity): YoutubeWebView = activity.findViewById(R.id.webViewFloatingPlayer)

/** The last JavaScript command the app sent to the player page. */
fun sentToPage(activity: PlayingActivity): String? = shadowOf(player(activity)).lastEvaluatedJavascript
