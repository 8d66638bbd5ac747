/*
 * A search screen that opens the system search UI as soon as it is created. It uses the base
 * activity with the generic MVP view and presenter types, so it has no screen-specific callbacks.
 */
package amazing.app.karaoke2018.screens.search

import amazing.app.karaoke2018.base.BaseActivity
import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import com.template.kotlin.mvp.Mvp
import com.template.kotlin.mvp.RxBasePresenter

class SearchActivity : BaseActivity<Mvp.View, RxBasePresenter<Mvp.View>>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Intent.ACTION_SEARCH == intent.action) {
            intent.getStringExtra(SearchManager.QUERY)
        }

        // Runs on every creation, including when the activity is started by a search intent.
        onSearchRequested()

    }

    override fun onSearchRequested(): Boolean {
        return super.onSearchRequested()
    }
}
