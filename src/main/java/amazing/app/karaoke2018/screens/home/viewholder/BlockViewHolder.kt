/*
 * Shows one row of YouTube videos as a nested two-column grid, or a loading overlay while the list
 * is still empty. Each bind builds a fresh adapter whose cells come from
 * VideoGridViewHolder.create. A click on a cell's like icon toggles that icon and passes the
 * video, converted with its new state, to the listener given to the constructor. The create
 * function inflates the row layout and wraps it in this holder.
 */
package amazing.app.karaoke2018.screens.home.viewholder

import amazing.app.karaoke2018.R
import amazing.app.karaoke2018.database.AppVideo
import amazing.app.karaoke2018.utils.toAppVideo

import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.api.services.youtube.model.Video

import vn.tiki.noadapter2.AbsViewHolder
import vn.tiki.noadapter2.OnItemClickListener
import vn.tiki.noadapter2.OnlyAdapter

class BlockViewHolder(view: View, private var listener: ((AppVideo) -> Unit)) : AbsViewHolder(view) {

    private val recyclerView: RecyclerView = itemView.findViewById(R.id.rcGridVideo)
    private val flLoading: FrameLayout = itemView.findViewById(R.id.flLoading)


    override fun bind(item: Any) {
        super.bind(item)
        // An item that is not a List fails here with a ClassCastException.
        item as List<Any>
        // An empty list shows the overlay and returns early, so the grid keeps whatever adapter it
        // had before.
        if (item.isEmpty()) {
            flLoading.visibility = View.VISIBLE
            return
        } else {
            flLoading.visibility = View.GONE
        }
        val adapter = OnlyAdapter.builder().viewHolderFactory { parent, _ ->
            VideoGridViewHolder.create(
                parent
            )
        }.onItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, video: Any?, position: Int) {
                // Only clicks on the like icon do anything; clicks on any other view are ignored.
                if (view.id == R.id.ivLike) {
                    video as Video
                    // The toggle happens before the callback, so the listener gets the new state:
                    // an unselected icon becomes selected and the AppVideo is built with true.
                    view.isSelected = !view.isSelected


                    listener(video.toAppVideo(1, view.isSelected))
                }
            }
        }).build()

        // A new two-span layout manager replaces the old one on every bind.
        recyclerView.layoutManager = GridLayoutManager(itemView.context, 2)
        adapter.items = item

        val itemDecoration = DividerItemDecoration(itemView.context, DividerItemDecoration.HORIZONTAL)

        itemDecoration.setDrawable(ContextCompat.getDrawable(itemView.context!!, R.drawable.divider)!!)
        // A bound holder keeps its divider, so a new bind adds none.
        if (recyclerView.itemDecorationCount == 0)
            recyclerView.addItemDecoration(itemDecoration)

        // The adapter is attached only after its items and the divider are set up.
        recyclerView.adapter = adapter
    }

    companion object {
        fun create(parent: ViewGroup, listener: ((AppVideo) -> Unit)): BlockViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_grid_videos, parent, false)
            return BlockViewHolder(view, listener)
        }
    }
}
