package com.template.kotlin.mvp

/**
 * Base of the presenters whose work runs through RxJava.
 */
open class RxBasePresenter<V : Mvp.View> : BasePresenter<V>()
