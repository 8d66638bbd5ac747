/*
 * Activity base that plays a fade transition and, after super.onCreate, keeps the content frame's
 * first child when it is a LoadingConstraint; the status methods forward to it and do nothing
 * without one.
 */
package amazing.app.karaoke2018.base

import amazing.app.karaoke2018.R
import amazing.app.karaoke2018.widgets.LoadingConstraint
import android.os.Bundle
import android.view.ViewGroup
import com.template.kotlin.mvp.Mvp
import com.template.kotlin.mvp.MvpActivity
import com.template.kotlintemplate.base.KaraApp

abstract class BaseActivity<V : Mvp.View, out P : Mvp.Presenter<V>> : MvpActivity<V, P>() {

    private var statusView: LoadingConstraint? = null

    /**
     * Casts the application object, so it throws if the application class is not KaraApp.
     */
    fun getKaraApp(): KaraApp {
        return application as KaraApp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out)
        super.onCreate(savedInstanceState)
        val view = findViewById<ViewGroup>(android.R.id.content)
        // getChildAt returns null when no layout has been set yet, which leaves statusView null.
        val child = view.getChildAt(0)
        if (child is LoadingConstraint) {
            statusView = child
        }
    }

    fun showLoadingStatus() {
        statusView?.showLoading()
    }

    fun showMessageStatus(message: String) {
        statusView?.showMessage(message)
    }

    fun showContent() {
        statusView?.showContent()
    }
}
