/*
 * A started, unbound service behind the floating player. On creation it prepares the notification
 * helper and the window manager, and it subscribes to play-video events so that each one shows a
 * notification with the video's title. A stop-video intent leaves the foreground state and tells
 * the player, through ObservableRX, to close.
 */
package amazing.app.karaoke2018.services.floatingwindow

import amazing.app.karaoke2018.R
import amazing.app.karaoke2018.database.AppVideo
import amazing.app.karaoke2018.helper.ObservableRX
import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.free.apps.karaoke3.services.notification.NotificationManagement
import io.reactivex.functions.Consumer

class FloatingWindowService : Service() {

    companion object {
        const val KEY_DATA_BUNDLE = "bundle"
        const val ACTION_INIT = "amazing.app.karaoke2018.services.floatingwindow.FloatingWindowService.ACTION_INIT"
        const val ACTION_STOP_VIDEO = "amazing.app.karaoke2018.services.floatingwindow.FloatingWindowService.ACTION_STOP_VIDEO"
    }

    override fun onCreate() {
        super.onCreate()
        initialVariable()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            when (intent.action) {
                // Does nothing here; starting the service with this action only makes sure
                // onCreate has run.
                ACTION_INIT -> {

                }
                ACTION_STOP_VIDEO -> {
                    // Leaves the foreground state; the second argument is passed as true.
                    NotificationManagement.stopForeground(this, true)
                    ObservableRX.notify(R.id.observable_on_close_player, true)
                }
            }
        }
        // If the system kills the service, it is not restarted until someone starts it again.
        return Service.START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Binding is not supported, so callers must use startService with an action.
        return null
    }

    private fun initialVariable() {
        // Both helpers are set up once per service instance, before any start command is handled.
        NotificationManagement.init(applicationContext)
        FloatingWindowManager.init(applicationContext)

        // Show notification
        ObservableRX.addObservable(R.id.observable_on_play_video,
                Consumer<AppVideo> { video ->
                    NotificationManagement.showNotification(this@FloatingWindowService, video.title)
                }, false
        )
    }
}
