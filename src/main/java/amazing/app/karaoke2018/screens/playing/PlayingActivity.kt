/*
 * Plays a chosen video in an embedded web player, with a list fragment below it that can switch
 * the video. At startup, two callbacks race each other: the player's init and, unless the saved ad
 * flag is set, an interstitial ad. Both end in showVideo, which starts playback only once its gate
 * passes. Each started video is written to history through the presenter and broadcast through
 * ObservableRX, and a close-player subscription stops playback. Rotation resizes the player frame
 * and hides the list in landscape.
 */
package amazing.app.karaoke2018.screens.playing

import amazing.app.karaoke2018.R
import amazing.app.karaoke2018.base.BaseActivity
import amazing.app.karaoke2018.database.AppVideo
import amazing.app.karaoke2018.helper.ObservableRX
import amazing.app.karaoke2018.helper.SharePreferencesHelper
import amazing.app.karaoke2018.screens.favorites.FavoritesFragment
import amazing.app.karaoke2018.screens.history.HistoryFragment
import amazing.app.karaoke2018.screens.playlist.PlaylistFragment
import amazing.app.karaoke2018.screens.toptrack.TopTrackFragment

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_playing.*

import javax.inject.Inject

class PlayingActivity : BaseActivity<PlayingView, PlayingPresenter>(), PlayingView {
    @Inject
    lateinit var presenter: PlayingPresenter
    /**
     * Starts as the launch extra and is replaced on each list pick, so addToHistory and the
     * broadcast always get the latest video.
     */
    private lateinit var video: AppVideo
    private lateinit var mInterstitialAd: InterstitialAd
    /**
     * Subscription to the close-player event; it is disposed in onDestroy.
     */
    private lateinit var closePlayer: Disposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isPlayerReady = false
        showAdDone = false
        setContentView(R.layout.activity_playing)
        getKaraApp().appcomponent!!.inject(this)
        connect(presenter, this)
        initAdmob()
        // Must be assigned before any callback reaches showVideo, whose default argument reads
        // video.id.
        video = intent.getParcelableExtra(EXTRACT_VIDEO)

        webViewFloatingPlayer.init {
            isPlayerReady = true
            showVideo()
        }

        closePlayer = ObservableRX.addObservable(R.id.observable_on_close_player,
                Consumer<Boolean> { webViewFloatingPlayer.stopVideo() }, false)

        setSupportActionBar(toolbarPlaying)
        title = video.title
        toolbarPlaying.setNavigationOnClickListener { onBackPressed() }
        var fragment: PlaylistFragment
        // The "favorite" and "history" extras map to their fragments; any other value, or no extra
        // at all, gives TopTrackFragment.
        when (intent.getStringExtra(EXTRACT_SCREEN)) {
            "favorite" -> fragment = FavoritesFragment()
            "history" -> fragment = HistoryFragment()
            else -> fragment = TopTrackFragment()
        }
        // A pick replaces video before playing it, so history and the broadcast receive the new
        // item; the same gate in showVideo still applies.
        fragment.addCallBack {
            video = it
            showVideo(it.id)
        }
        supportFragmentManager.beginTransaction().add(R.id.topTrackContainer, fragment).commit()
        // The overlay stays disabled until showVideo first starts a video, so earlier taps do
        // nothing; after that, a tap toggles between pause and resume.
        viewOverlayFloatingPlayer.isEnabled = false
        viewOverlayFloatingPlayer.setOnClickListener {
            if (webViewFloatingPlayer.isPlaying)
                webViewFloatingPlayer.pauseVideo()
            else
                webViewFloatingPlayer.resumeVideo()
        }

    }

    private fun showVideo(videoId: String = video.id) {
        // Playback needs a ready player and the ad outcome (or the saved ad flag); whichever
        // arrives last starts it.
        if ((SharePreferencesHelper.isShowAd(this) || showAdDone) && isPlayerReady) {
            viewOverlayFloatingPlayer.isEnabled = true
            webViewFloatingPlayer.playVideo(videoId)
            webViewFloatingPlayer.visibility = View.VISIBLE
            // Every call that passes the gate writes a history entry, including when the same
            // video is picked again.
            presenter.addToHistory(video)
            ObservableRX.notify(R.id.observable_on_play_video, video)
        }
    }

    fun initAdmob() {
        // With the saved flag set, no ad is loaded, so showVideo waits only for isPlayerReady.
        if (SharePreferencesHelper.isShowAd(this)) {
            return
        }
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // The ad is shown as soon as it loads, and playback then waits for onAdClosed.
                mInterstitialAd.show()
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                //play video
                showAdDone = true
                showVideo()
            }

            override fun onAdClosed() {
                showAdDone = true
                // Marks the ad as done both in memory and in saved preferences before showVideo
                // checks them.
                SharePreferencesHelper.setShowAd(this@PlayingActivity, true)
                //play video
                showVideo()
            }

            override fun onAdLeftApplication() {

            }

            override fun onAdOpened() {
            }

        }
        val adRequest = AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("27DEFDB994604E71BD961970551E314F").build()
        mInterstitialAd.loadAd(adRequest)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the close-player subscription so it no longer calls into this activity's player.
        closePlayer.dispose()
        webViewFloatingPlayer.stopVideo()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only landscape and portrait change the layout; any other orientation leaves it
        // unchanged.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                topTrackContainer.visibility = View.GONE
                updatePlayerSize(ConstraintLayout.LayoutParams.MATCH_PARENT)
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                topTrackContainer.visibility = View.VISIBLE
                updatePlayerSize(resources.getDimensionPixelOffset(R.dimen.height_youtube_player))
            }
            else -> {

            }
        }
    }

    fun updatePlayerSize(size: Int) {
        // Changes the height on flPlayer's existing layout params in place; the requestLayout call
        // below makes it take effect.
        flPlayer.layoutParams.apply {
            height = size
        }
        webViewFloatingPlayer.requestLayout()
    }

    override fun onStop() {
        super.onStop()
        // Playback stops whenever the activity leaves the screen, not only when it is destroyed.
        webViewFloatingPlayer.stopVideo()
    }

    companion object {
        /**
         * The screen value is matched in onCreate: "favorite", "history", or anything else for top
         * tracks.
         */
        fun intentCalling(context: Context, appVideo: AppVideo, screen: String): Intent {
            val intent = Intent(context, PlayingActivity::class.java)
            intent.putExtra(EXTRACT_VIDEO, appVideo)
            intent.putExtra(EXTRACT_SCREEN, screen)
            return intent
        }

        const val EXTRACT_VIDEO = "EXTRACT_VIDEO"
        const val EXTRACT_SCREEN = "EXTRACT_SCREEN"
        /**
         * These flags belong to the newest PlayingActivity: onCreate clears them.
         */
        private var isPlayerReady = false
        private var showAdDone = false
    }

}
