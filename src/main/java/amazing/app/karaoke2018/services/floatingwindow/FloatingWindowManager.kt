/*
 * A process-wide holder for the window manager, vibrator and screen width that the floating player
 * uses. init must run before the other calls. Until then, every call that goes through the window
 * manager or vibrator does nothing, and getScreenWidth returns 0.
 */
package amazing.app.karaoke2018.services.floatingwindow

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

object FloatingWindowManager {

    private var mWindowManager: WindowManager? = null
    private var mVibrator: Vibrator? = null
    private var mScreenWidth: Int = 0

    fun init(context: Context) {
        mWindowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        mVibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        val metrics = DisplayMetrics()
        mWindowManager?.defaultDisplay?.getMetrics(metrics)
        // The width is read only here, so it stays as it was at init, even after a rotation.
        mScreenWidth = metrics.widthPixels
    }

    fun addView(view: View, layoutParams: WindowManager.LayoutParams) {
        mWindowManager?.addView(view, layoutParams)
    }

    fun updateView(view: View, layoutParams: WindowManager.LayoutParams) {
        try {
            // If the update throws, for example because the view is not attached yet, the view is
            // added with the same params instead.
            mWindowManager?.updateViewLayout(view, layoutParams)
        } catch (e: Exception) {
            addView(view, layoutParams)
        }
    }

    fun removeView(view: View) {
        try {
            // removeViewImmediate detaches the view synchronously; any exception, such as for a
            // view never added, is swallowed.
            mWindowManager?.removeViewImmediate(view)
        } catch (e: Exception) {

        }
    }

    fun vibrate() {
        // Vibrate for 300 milliseconds on API 26+, 500 milliseconds otherwise
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            mVibrator?.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE))
        else
            mVibrator?.vibrate(500)
    }

    fun getScreenWidth(): Int {
        return mScreenWidth
    }
}
