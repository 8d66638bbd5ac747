/*
 * A ViewPager that ignores all touch input, so pages change only from code such as setCurrentItem.
 * Both constructors swap the pager's private scroller for MyScroller, which forces every page
 * scroll to last 200 ms on a decelerating curve. If the reflective swap throws, the stack trace is
 * printed and the default scroller stays in place.
 */
package amazing.app.karaoke2018.widgets.viewpager

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

class NonSwipeableViewPager : ViewPager {

    constructor(context: Context) : super(context) {
        setMyScroller()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setMyScroller()
    }

    // Replaces ViewPager's private scroller via reflection to use a fixed scroll duration
    private fun setMyScroller() {
        try {
            val viewpager = ViewPager::class.java
            val scroller = viewpager.getDeclaredField("mScroller")
            scroller.isAccessible = true
            scroller.set(this, MyScroller(context))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Returning false from both touch hooks means the pager consumes no swipes, so touches
        // reach other views.
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    inner class MyScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            // The duration passed in is ignored, so a change of one page and one of several both
            // animate in 200 ms.
            super.startScroll(startX, startY, dx, dy, 200)
        }
    }
}
