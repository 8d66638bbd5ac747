/*
 * Shows a category heading and, only when the category reports more entries, a "more" link. The
 * link is registered once for clicks with the base holder. The create function inflates the title
 * layout for a parent.
 */
package amazing.app.karaoke2018.screens.home.viewholder

import amazing.app.karaoke2018.R
import amazing.app.karaoke2018.entity.CategoryTitle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import vn.tiki.noadapter2.AbsViewHolder

class CategoryTitleViewHolder(view: View) : AbsViewHolder(view) {
    var tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    var tvMore: TextView = itemView.findViewById(R.id.tvMore)

    init {
        // This is registered in init rather than in bind, so toggling visibility on rebind needs
        // no new registration.
        registerOnClickOn(tvMore)
    }

    override fun bind(item: Any) {
        super.bind(item)
        item as CategoryTitle

        tvTitle.text = item.title

        if (item.hasMore) {
            tvMore.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the row takes no space for a missing link.
            tvMore.visibility = View.GONE
        }
    }

    companion object {
        fun create(parent: ViewGroup): CategoryTitleViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_title_category, parent, false)
            return CategoryTitleViewHolder(view)
        }
    }
}
