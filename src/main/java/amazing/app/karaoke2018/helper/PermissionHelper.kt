/*
 * Checks whether the app may draw over other apps and opens the system screen where the user
 * grants that. Both calls use the static KaraApp instance.
 */
package amazing.app.karaoke2018.helper

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.template.kotlintemplate.base.KaraApp

/**
 * The draw-over-other-apps permission, which the system grants from its own settings screen.
 */
object PermissionHelper {
    /**
     * Below API 23 the permission is granted at install, and the short-circuit also avoids calling
     * canDrawOverlays, which older versions lack.
     */
    fun isAllowDrawOverApps(): Boolean =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(KaraApp.instance)

    fun showPopupRequestPermission() {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + KaraApp.instance.packageName))
        // Needed because the start comes from the application context, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        KaraApp.instance.startActivity(intent)
    }
}
