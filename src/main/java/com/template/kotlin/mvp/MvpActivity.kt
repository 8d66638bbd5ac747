package com.template.kotlin.mvp

import android.support.v7.app.AppCompatActivity

/**
 * An activity that is the view of its presenter: connect attaches it, and it is let go on destroy.
 */
abstract class MvpActivity<V : Mvp.View, out P : Mvp.Presenter<V>> : AppCompatActivity() {
    private var mPresenter: Mvp.Presenter<V>? = null

    fun connect(presenter: Mvp.Presenter<V>, view: V) {
        mPresenter = presenter
        presenter.attach(view)
    }

    override fun onDestroy() {
        mPresenter?.detach()
        super.onDestroy()
    }
}
