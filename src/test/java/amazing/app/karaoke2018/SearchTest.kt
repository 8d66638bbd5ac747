/*
 * Checks search. A shadow SearchManager records which activities open the search dialog. The test
 * checks that SearchActivity and MainActivity each ask for it, that the manifest gives
 * SearchActivity a searchable configuration with the app's hint and names it the default
 * searchable, and that a search intent resolves to SearchActivity.
 */
package amazing.app.karaoke2018

import amazing.app.karaoke2018.screens.home.MainActivity
import amazing.app.karaoke2018.screens.search.SearchActivity
import android.app.SearchManager
import android.app.SearchableInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSearchManager

/** Records which activity asked the SearchManager for the search dialog. */
@Implements(SearchManager::class)
class RecordingSearchManager : ShadowSearchManager() {
    /**
     * Replaces the framework's startSearch and only records the class of the activity that asked.
     */
    @Implementation
    fun startSearch(initialQuery: String?, selectInitialQuery: Boolean, launchActivity: ComponentName,
                    appSearchData: Bundle?, globalSearch: Boolean) {
        requests.add(launchActivity.className)
    }

    companion object {
        /**
         * Static so the test can read it; it outlives a single test, hence the clear at the test's
         * start.
         */
        val requests = ArrayList<String>()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingSearchManager::class])
class SearchTest {
    @Test
    fun theScreensAskForTheSearchDialogWithTheAppsSearchableConfiguration() {
        RecordingSearchManager.requests.clear()
        Robolectric.buildActivity(SearchActivity::class.java).setup()
        openMain()
        // The order follows the build order: SearchActivity first, then the main screen.
        assertEquals(listOf(SearchActivity::class.java.name, MainActivity::class.java.name), RecordingSearchManager.requests)

        val app = RuntimeEnvironment.getApplication()
        val searchActivity = app.packageManager.getActivityInfo(ComponentName(app, SearchActivity::class.java), PackageManager.GET_META_DATA)
        // getActivityMetaData is a non-public static method of SearchableInfo, reached by
        // reflection to parse the activity's searchable metadata.
        val searchable = SearchableInfo::class.java
                .getDeclaredMethod("getActivityMetaData", Context::class.java, ActivityInfo::class.java, Int::class.java)
                .apply { isAccessible = true }.invoke(null, app, searchActivity, 0) as SearchableInfo
        assertEquals(R.string.search_hint, searchable.hintId)
        val application = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
        // The leading dot makes the name relative to the app's package.
        assertEquals(".screens.search.SearchActivity", application.metaData.getString("android.app.default_searchable"))

        val query = Intent(Intent.ACTION_SEARCH).setPackage(app.packageName).putExtra(SearchManager.QUERY, "lemon")
        // single() also fails if any other activity accepts the search intent.
        assertEquals(SearchActivity::class.java.name, app.packageManager.queryIntentActivities(query, 0).single().activityInfo.name)
        // Opens SearchActivity with a query to check that it starts with one.
        Robolectric.buildActivity(SearchActivity::class.java, query).setup()
    }
}
