/*
 * Stores and reads one boolean in the private preferences file "karaoke"; a flag never set reads
 * as false.
 */
package amazing.app.karaoke2018.helper

import android.content.Context

/**
 * The "ad already shown" flag, kept in the app's SharedPreferences.
 */
object SharePreferencesHelper {
    private const val PREFERENCES = "karaoke"
    private const val KEY_SHOW_AD = "show_ad"

    fun setShowAd(context: Context, isShowAd: Boolean) {
        // apply writes to disk in the background, but isShowAd sees the new value at once.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(KEY_SHOW_AD, isShowAd).apply()
    }

    fun isShowAd(context: Context): Boolean =
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(KEY_SHOW_AD, false)
}
