/*
 * Reuses the playlist screen to show liked videos, asking the inherited presenter to reload
 * favorites on view creation, on pull-to-refresh and after an update succeeds. Tapping an item
 * hands the video to the callback from getCallBack when one is set. Otherwise it opens the playing
 * screen tagged "favorite". Each item's popup menu offers a like/unlike toggle, and the search
 * icon is hidden.
 */
package amazing.app.karaoke2018.screens.favorites

import amazing.app.karaoke2018.R
import amazing.app.karaoke2018.database.AppVideo
import amazing.app.karaoke2018.screens.playing.PlayingActivity
import amazing.app.karaoke2018.screens.playlist.PlaylistFragment
import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.PopupMenu
import android.view.MenuItem
import android.view.View

class FavoritesFragment : PlaylistFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.getFavoriteVideos()
    }

    @SuppressLint("MissingSuperCall")
    override fun getFragmentTitle(): String {
        return getString(R.string.favorite)
    }

    @SuppressLint("MissingSuperCall")
    override fun onRefresh() {
        presenter.getFavoriteVideos()
    }

    @SuppressLint("RestrictedApi")
    override fun onClickMenuItem(view: View, video: Any, position: Int) {
        // Initializing the popup menu and giving the reference as current context
        video as AppVideo
        val popupMenu = PopupMenu(context!!, view)

        // Inflating popup menu from menu_top_track.xml file
        popupMenu.menuInflater.inflate(R.menu.menu_top_track, popupMenu.menu)
        // find menu item "Like"
        val likeItem = popupMenu.menu.findItem(R.id.action_like)
        // The label names the action to take: an unliked video shows "like", and a liked one shows
        // "unlike".
        if (!video.isLiked) likeItem.title = getString(R.string.like)
        else likeItem.title = getString(R.string.unlike)

        popupMenu.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_like) {
                presenter.toggleLikeVideo(video)
            }
            // Returning true marks every menu click as handled, including items other than like.
            true
        }
        // Showing the popup menu
        popupMenu.show()
    }

    override fun onClickVideoItem(view: View?, item: Any?, position: Int) {
        val video = item as AppVideo
        // A host-supplied callback takes priority, so an embedding screen can take the selection
        // instead of launching playback.
        if (getCallBack() != null) {
            getCallBack()?.invoke(video)
        } else {
            startActivity(PlayingActivity.intentCalling(context!!, video, "favorite"))
        }
    }

    /**
     * Reloads favorites so the list shows the new state after a change.
     */
    override fun onUpdateSuccess() {
        presenter.getFavoriteVideos()
    }

    override fun isShowSearchIcon(): Boolean = false
}
