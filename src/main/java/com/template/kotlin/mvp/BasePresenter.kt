package com.template.kotlin.mvp

/**
 * Keeps the attached view, or null once it is detached, so callbacks that arrive later reach no
 * destroyed screen.
 */
open class BasePresenter<V : Mvp.View> : Mvp.Presenter<V> {
    private var mView: V? = null

    val view: V?
        @JvmName("view") get() = mView

    fun getView(): V? = mView

    override fun attach(view: V) {
        mView = view
    }

    override fun detach() {
        mView = null
    }
}
