/*
 * A playlist screen that shows top tracks for the user's country. The inherited presenter loads
 * the list on each resume and on pull-to-refresh. A row tap is handed to an optional callback or,
 * if none is set, opens the player. The row menu toggles the video's liked state.
 */
package amazing.app.karaoke2018.screens.toptrack

import amazing.app.karaoke2018.R
import amazing.app.karaoke2018.database.AppVideo
import amazing.app.karaoke2018.helper.Common
import amazing.app.karaoke2018.screens.playing.PlayingActivity
import amazing.app.karaoke2018.screens.playlist.PlaylistFragment
import android.support.v7.widget.PopupMenu
import android.view.View

class TopTrackFragment : PlaylistFragment() {

    override fun onResume() {
        super.onResume()
        // The list reloads on each resume, so returning from the player shows fresh data;
        // activity!! throws if the fragment is detached.
        presenter.getTopTrackVideos(Common.getCountryCode(this.activity!!))
    }

    override fun getFragmentTitle(): String = getString(R.string.top_track)

    override fun onClickMenuItem(view: View, video: Any, position: Int) {
        val appVideo = video as AppVideo

        val popupMenu = PopupMenu(this.context!!, view)
        popupMenu.menuInflater.inflate(R.menu.menu_top_track, popupMenu.menu)

        val likeButton = popupMenu.menu.findItem(R.id.action_like)
        // The menu label follows the current state, so a video that is already liked offers
        // "unlike".
        if (!appVideo.isLiked)
            likeButton.title = getString(R.string.like)
        else likeButton.title = getString(R.string.unlike)

        popupMenu.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_like)
                // Only the like item does anything; the presenter flips the liked state.
                presenter.toggleLikeVideo(appVideo)
            // Returning true marks every menu click as handled, including items other than like.
            true
        }
        popupMenu.show()
    }

    override fun onRefresh() {
        presenter.getTopTrackVideos(Common.getCountryCode(this.activity!!))
    }

    override fun onClickVideoItem(view: View?, item: Any?, position: Int) {
        val video = item as AppVideo
        // When a host has set a callback it gets the video instead, and no player is started.
        if(getCallBack()!=null)
            getCallBack()?.invoke(video)
        else
            startActivity(PlayingActivity.intentCalling(this.context!!, video, "toptrack"))
    }
}
