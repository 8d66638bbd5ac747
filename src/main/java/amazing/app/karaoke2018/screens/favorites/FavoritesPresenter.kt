/*
 * Presenter on BasePresenter, typed to SettingView, adding no behavior of its own.
 */
package amazing.app.karaoke2018.screens.favorites

import com.template.kotlin.mvp.BasePresenter

class FavoritesPresenter : BasePresenter<SettingView>()
