package com.template.kotlin.mvp

import android.support.v4.app.Fragment

/**
 * A fragment that is the view of its presenter: connect attaches it, and it is let go when the
 * fragment's view is destroyed.
 */
abstract class MvpFragment<V : Mvp.View, out P : Mvp.Presenter<V>> : Fragment() {
    private var mPresenter: Mvp.Presenter<V>? = null

    fun connect(presenter: Mvp.Presenter<V>, view: V) {
        mPresenter = presenter
        presenter.attach(view)
    }

    override fun onDestroyView() {
        mPresenter?.detach()
        super.onDestroyView()
    }
}
