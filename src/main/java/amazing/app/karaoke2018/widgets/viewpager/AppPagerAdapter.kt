/*
 * Contract for pager adapters that supply a drawable icon resource per page position.
 */
package amazing.app.karaoke2018.widgets.viewpager

import android.support.annotation.DrawableRes

interface AppPagerAdapter {
    @DrawableRes
    fun getPageIcon(position: Int): Int
}
