/*
 * Fills one grid cell with the video title and a Glide-loaded high-resolution thumbnail. It also
 * has a like icon whose selected state shows whether the app database finds the video among
 * favorites. The lookup runs on the IO scheduler and reports on the main thread. Its subscription
 * is kept so the next bind disposes it before starting another. Clicks on the like icon go to the
 * enclosing adapter's listener, where BlockViewHolder toggles the icon.
 */
package amazing.app.karaoke2018.screens.home.viewholder

import amazing.app.karaoke2018.R

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.api.services.youtube.model.Video
import com.template.kotlintemplate.base.KaraApp

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import vn.tiki.noadapter2.AbsViewHolder

class VideoGridViewHolder(view: View) : AbsViewHolder(view) {
    private var tvTitle: TextView = itemView.findViewById(R.id.tvTitleVideo)
    private var ivThumb: ImageView = itemView.findViewById(R.id.ivThumb)
    private var ivLike: ImageView = itemView.findViewById(R.id.ivLike)
    /**
     * This holds the in-flight lookup so a slow result for a previously bound video cannot mark a
     * recycled cell.
     */
    private var favoriteLookup: Disposable? = null

    init {
        registerOnClickOn(ivLike)
    }

    override fun bind(item: Any) {
        super.bind(item)
        item as Video
        tvTitle.text = item.snippet.title

        //load thumbnail
        Glide.with(itemView.context).load(item.snippet.thumbnails.high.url).into(ivThumb)

        //check is favorite; a lookup for the video bound before is dropped
        favoriteLookup?.dispose()
        // The icon is reset before querying, so a recycled cell does not keep the earlier video's
        // state while the lookup runs.
        ivLike.isSelected = false
        favoriteLookup = KaraApp.instance
            .appDatabase
            .videoDAO()
            .findFavoriteVideoById(item.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    // Any emitted value counts as a favorite.
                    ivLike.isSelected = true
                },
                {
                    // Any error from the lookup leaves the icon unselected instead of reaching the
                    // default error handler.
                    ivLike.isSelected = false

                }
            )

    }

    companion object {
        fun create(parent: ViewGroup): VideoGridViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_video_grid, parent, false)
            return VideoGridViewHolder(view)
        }
    }
}
