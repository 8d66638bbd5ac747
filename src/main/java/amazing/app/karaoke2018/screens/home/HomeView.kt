/*
 * Callbacks the home presenter uses to report errors and the Top Track list.
 */
package amazing.app.karaoke2018.screens.home

import com.template.kotlin.mvp.Mvp

interface HomeView : Mvp.View {
    fun onError(error: String)
    fun onGetTopTrackSuccess(videos: ArrayList<Any>)
}
