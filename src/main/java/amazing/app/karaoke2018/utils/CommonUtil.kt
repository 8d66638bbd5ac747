/*
 * Normalizes a YouTube ISO 8601 duration by inserting zero day, hour, minute and second parts
 * where they are absent, then turns it into colon-separated numbers and formats them.
 */
package amazing.app.karaoke2018.utils

import android.annotation.SuppressLint

object CommonUtil {

    // Turns an ISO 8601 duration such as PT1H2M3S into HH:MM:SS, or MM:SS when under an hour
    @SuppressLint("DefaultLocale")
    fun parseYoutubeDuration(duration: String): String {

        var mDuration = duration

        // Each check fills in one missing unit so the split below yields four parts; for example
        // PT4M13S becomes P0DT0H4M13S.
        if (!mDuration.contains("D")) {
            mDuration = mDuration.replace("P", "P0D")
        }

        if (!mDuration.contains("T")) {
            mDuration += "T"
        }

        if (!mDuration.contains("H")) {
            mDuration = mDuration.replace("T", "T0H")
        }

        if (!mDuration.contains("M")) {
            mDuration = mDuration.replace("H", "H0M")
        }

        if (!mDuration.contains("S")) {
            mDuration += "0S"
        }

        mDuration = mDuration.replace("P", "")
                .replace("D", ":")
                .replace("T", "")
                .replace("H", ":")
                .replace("M", ":")
                .replace("S", "")

        // A part that is not a number makes toInt throw NumberFormatException.
        val unitArray = mDuration
                .split(":".toRegex())
                .dropLastWhile {
                    it.isEmpty()
                }
                .map {
                    it.toInt()
                }
                .toIntArray()

        // Days are folded into hours: P1DT2H0M5S gives [1,2,0,5] and 26:00:05, while PT4M13S gives
        // 04:13.
        return if (unitArray[0] + unitArray[1] > 0) {
            String.format("%02d:%02d:%02d", unitArray[0] * 24 + unitArray[1], unitArray[2], unitArray[3])
        } else {
            String.format("%02d:%02d", unitArray[2], unitArray[3])
        }

    }

}
