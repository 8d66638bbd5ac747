/*
 * Binds one saved video into a list row with its title, formatted duration and thumbnail. The
 * companion's create inflates the row layout without attaching it, because the list attaches it
 * later. Clicks on the overflow button go through the base holder's click handling.
 */
package amazing.app.karaoke2018.screens.playlist.viewholder

import amazing.app.karaoke2018.R
import amazing.app.karaoke2018.database.AppVideo
import amazing.app.karaoke2018.utils.CommonUtil
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import vn.tiki.noadapter2.AbsViewHolder

class VideoListViewHolder(view: View) : AbsViewHolder(view) {
    private val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
    private val tvDuration = itemView.findViewById<TextView>(R.id.tvDuration)
    private val ivThumb = itemView.findViewById<ImageView>(R.id.ivThumb)
    private val btMenu = itemView.findViewById<ImageButton>(R.id.btMenu)

    companion object {
        fun create(parent: ViewGroup) : VideoListViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_video_list, parent, false)
            return VideoListViewHolder(view)
        }
    }

    init {
        // Registering the button here, once per holder, lets one click listener serve every item
        // this holder is later bound to.
        registerOnClickOn(btMenu)
    }

    override fun bind(item: Any) {
        super.bind(item)

        // Any item that is not an AppVideo throws ClassCastException here, so the list must hold
        // only AppVideo.
        val video = item as AppVideo
        tvTitle.text = video.title

        // When duration is null the text is cleared, so a recycled holder shows no old duration.
        if (video.duartion != null)
            // The stored duration is converted to display text by CommonUtil before it is shown.
            tvDuration.text = CommonUtil.parseYoutubeDuration(video.duartion)
        else
            tvDuration.text = null

        // Glide loads the image into the view asynchronously.
        Glide.with(itemView.context).load(video.imageUrl).into(ivThumb)
    }

}
