package com.template.kotlin.mvp

/**
 * The contracts every screen and presenter share: a presenter holds its view between attach and
 * detach.
 */
interface Mvp {
    interface View

    interface Presenter<V : View> {
        fun attach(view: V)
        fun detach()
    }
}
