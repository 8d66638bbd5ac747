package amazing.app.karaoke2018.helper

import android.app.Activity

object Common {
    /**
     * The device's country, upper case, which the track API takes as its language code.
     */
    fun getCountryCode(activity: Activity): String =
            activity.resources.configuration.locale.country.toUpperCase()
}
