/*
 * Callbacks through which a presenter returns a video list, an error, or a finished update to the
 * screen.
 */
package amazing.app.karaoke2018.screens.playlist

import amazing.app.karaoke2018.database.AppVideo
import com.template.kotlin.mvp.Mvp

interface PlaylistView : Mvp.View {
    fun onGetListVideoSuccess(videos: List<AppVideo>?)
    fun onError(throwable: Throwable)
    fun onUpdateSuccess()
}
