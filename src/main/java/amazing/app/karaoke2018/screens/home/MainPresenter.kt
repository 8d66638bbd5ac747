/*
 * Presenter for the main screen, where attaching a view only adds a debug log line.
 */
package amazing.app.karaoke2018.screens.home

import android.util.Log

import com.template.kotlin.mvp.BasePresenter

import javax.inject.Inject

class MainPresenter @Inject constructor(): BasePresenter<MainView>() {
    override fun attach(view: MainView) {
        super.attach(view)
        Log.d("--", "---")
    }
}
