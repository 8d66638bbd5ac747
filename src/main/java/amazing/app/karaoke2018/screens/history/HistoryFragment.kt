/*
 * Shows the watch history by reusing the playlist screen. History videos are requested from the
 * presenter when the view is created, on refresh, and after each successful update. Tapping a
 * video passes it to the callback when one is set, otherwise it opens the playing screen tagged
 * "history". The popup menu can remove the video from history.
 */
package amazing.app.karaoke2018.screens.history

import amazing.app.karaoke2018.R
import amazing.app.karaoke2018.database.AppVideo
import amazing.app.karaoke2018.screens.playing.PlayingActivity
import amazing.app.karaoke2018.screens.playlist.PlaylistFragment

import android.os.Bundle
import android.support.v7.widget.PopupMenu
import android.view.View

class HistoryFragment : PlaylistFragment() {
    override fun getFragmentTitle(): String = getString(R.string.history)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.getHistoryVideos()
    }

    override fun onRefresh() {
        presenter.getHistoryVideos()
    }

    override fun onClickVideoItem(view: View?, item: Any?, position: Int) {
        // Items must be AppVideo, because any other type makes this cast throw.
        val video: AppVideo = item as AppVideo
        if (getCallBack() != null) {
            getCallBack()!!.invoke(video)
        } else {
            startActivity(PlayingActivity.intentCalling(context!!, video, "history"))
        }
    }

    override fun onClickMenuItem(view: View, video: Any, position: Int) {
        val appVideo: AppVideo = video as AppVideo
        val menu = PopupMenu(context!!, view)
        menu.menuInflater.inflate(R.menu.menu_history, menu.menu)
        menu.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_remove) {
                presenter.removeVideoFromHistory(appVideo)
            }
            true
        }
        menu.show()
    }

    /**
     * Reloads the history so a removed video drops out of the list.
     */
    override fun onUpdateSuccess() {
        presenter.getHistoryVideos()
    }
}
