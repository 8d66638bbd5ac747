/*
 * Fragment base that, once its view exists, looks for a LoadingConstraint in the root or its
 * direct children and then runs initialVariable and initialViewComponent in that order; the status
 * methods forward to the found view and do nothing without one.
 */
package amazing.app.karaoke2018.base

import amazing.app.karaoke2018.widgets.LoadingConstraint
import android.os.Bundle
import android.support.annotation.DrawableRes
import android.view.View
import android.view.ViewGroup
import com.template.kotlin.mvp.Mvp
import com.template.kotlin.mvp.MvpFragment
import com.template.kotlintemplate.base.KaraApp

abstract class BaseFragment<V : Mvp.View, out P : Mvp.Presenter<V>> : MvpFragment<V, P>() {
    private var statusView: LoadingConstraint? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before initialize so subclass setup code can already call showLoadingStatus.
        getStatusView(view)
        initialize()
    }

    /**
     * Only the root and its direct children are searched, and the first match wins; a root that is
     * neither a LoadingConstraint nor a ViewGroup makes the cast throw.
     */
    private fun getStatusView(view: View) {
        if (view is LoadingConstraint) {
            statusView = view
        } else {
            val group = view as ViewGroup
            for (i in 0 until group.childCount) {
                val child: View = group.getChildAt(i)
                if (child is LoadingConstraint) {
                    statusView = child
                    return
                }
            }
        }
    }

    open protected fun initialize() {
        initialVariable()
        initialViewComponent()
    }

    protected abstract fun initialVariable()
    protected abstract fun initialViewComponent()

    open fun onRefresh() {}

    /**
     * Requires the host activity to be a BaseActivity, otherwise the cast throws.
     */
    fun getKaraApp(): KaraApp {
        return (activity as BaseActivity<*, *>).getKaraApp()
    }

    @DrawableRes
    open fun getFragmentIcon(): Int {
        return 0
    }

    open fun getFragmentTitle(): String {
        return ""
    }

    fun showLoadingStatus() {
        statusView?.showLoading()
    }

    fun showMessageStatus(message: String?) {
        statusView?.showMessage(message)
    }

    fun showContent() {
        statusView?.showContent()
    }
}
