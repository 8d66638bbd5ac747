/*
 * A ConstraintLayout that inflates its own loading indicator and message view and switches between
 * three states. showLoading and showMessage hide every child and then reveal just one of those
 * views. showContent reveals every child and then hides both of them again.
 */
package amazing.app.karaoke2018.widgets

import amazing.app.karaoke2018.R

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import kotlinx.android.synthetic.main.loading_constraint_layout.view.*

class LoadingConstraint : ConstraintLayout {

    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        // Passing this as root attaches the inflated views as children, so the hide and show loops
        // reach them too.
        View.inflate(context, R.layout.loading_constraint_layout, this)
    }

    fun showLoading() {
        hideAllChildren()
        vLoading.visibility = View.VISIBLE
    }

    fun showMessage(message: String?) {
        hideAllChildren()
        tvMessage.visibility = View.VISIBLE
        // A null message keeps the previous text.
        if (message != null) {
            tvMessage.text = message
        }
    }

    fun showContent() {
        showAllChildren()
        tvMessage.visibility = View.GONE
        vLoading.visibility = View.GONE
    }

    private fun hideAllChildren() {
        // The range runs up to childCount itself; getChildAt gives null there, which the safe call
        // skips.
        for (i in 0..childCount) {
            val child = getChildAt(i)
            child?.apply {
                visibility = View.GONE
            }
        }
    }

    private fun showAllChildren() {
        for (i in 0..childCount) {
            val child = getChildAt(i)
            child?.apply {
                visibility = View.VISIBLE
            }
        }
    }

}
