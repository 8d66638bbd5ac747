/*
 * Hosts a remote HTML player page in a WebView and drives it through JavaScript calls. Commands go
 * out through executeJavascript, and the page reports back by calling this view's
 * @JavascriptInterface methods. Those callbacks update isPlaying and isStopped, then forward each
 * event to the listener through launch(Android). togglePlaybackState reads these flags and the
 * last video id to choose which command to send.
 */
package amazing.app.karaoke2018.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import cyrivik.kotlin.request.promise.Android

import kotlinx.coroutines.experimental.launch

import org.json.JSONObject

class YoutubeWebView : WebView {
    /**
     * Set true only by the page's playing and resume callbacks; callers can read it but not set
     * it.
     */
    var isPlaying: Boolean = false
        private set
    private var isHD: Boolean = false
    private var onTimingListener: ((timing: Long) -> Unit)? = null
    private var onCommunicationWithPlayerListener: OnCommunicationWithPlayerListener? = null
    private var onPlayerReady: (() -> Unit)? = null
    /**
     * Starts true, so the first toggle plays the stored id; only onVideoEnded sets it true again.
     */
    private var isStopped: Boolean = true
    /**
     * Stays empty until playVideo is first called, so toggling before then sends an empty id.
     */
    private var mCurrentPlayingVideoId: String = ""

    constructor(context: Context) : super(context) {
        initialize()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initialize()
    }

    constructor(context: Context, attributeSet: AttributeSet, attrDefStyle: Int) : super(context, attributeSet, attrDefStyle) {
        initialize()
    }

    private fun initialize() {
        initSetting()
    }

    @SuppressLint("JavascriptInterface")
    private fun initSetting() {
        settings.apply {
            javaScriptEnabled = true
            allowFileAccessFromFileURLs = true
            allowUniversalAccessFromFileURLs = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
        }
        webChromeClient = WebChromeClient()
        webViewClient = WebViewClient()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.mediaPlaybackRequiresUserGesture = false
        }
        // Lets the page call this view's @JavascriptInterface methods through the global name
        // "android". Older versions expose every public method to the page, so they get no bridge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            this.addJavascriptInterface(this, "android")
        init()
    }

    /**
     * Reloads the page. A null callback leaves any earlier onPlayerReady in place instead of
     * clearing it.
     */
    fun init(playerReadyCallback: (() -> Unit)? = null) {
        loadUrl("https://storage.googleapis.com/staging.APP_ID.appspot.com/player.html")
        if (playerReadyCallback != null)
            this.onPlayerReady = playerReadyCallback
    }

    fun playVideo(videoId: String) {
        mCurrentPlayingVideoId = videoId
        // The id is quoted as a JS string literal so it can't break out of the call
        executeJavascript("playVideo(${JSONObject.quote(videoId)});")
    }

    fun pauseVideo() {
        executeJavascript("pauseVideo();")
    }

    fun resumeVideo() {
        executeJavascript("resumeVideo();")
    }

    fun stopVideo() {
        executeJavascript("stopVideo();")
    }

    fun seekPlayer(progress: Int) {
        // progress is in milliseconds and integer division truncates to whole seconds, e.g. 12999
        // becomes 12.
        executeJavascript("seekPlayer(${progress / 1000});")
    }

    fun toggleHD() {
        if (isHD) {
            executeJavascript("exitHD();")
        } else {
            executeJavascript("goHD();")
        }
        // HD state is tracked only on this side. setHD changes the flag without telling the page,
        // and the next toggleHD picks its command from that flag.
        isHD = !isHD
    }

    /**
     * The result of the script is discarded on both paths, so commands cannot return values.
     */
    private fun executeJavascript(command: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(command, null)
        } else {
            loadUrl("javascript:$command")
        }
    }

    /**
     * The page reports time in float seconds, converted here to milliseconds, e.g. 1.5 becomes
     * 1500. Unlike the other callbacks, the listener runs directly on the bridge thread.
     */
    @JavascriptInterface
    fun onGetCurrentTime(time: Float) {

        onTimingListener?.invoke((time * 1000).toLong())
    }

    @JavascriptInterface
    fun onVideoPlaying() {
        isStopped = false
        isPlaying = true
        // Bridge methods run on a WebView background thread. The flags change right away, while
        // the listener call is posted through the Android context.
        launch(Android) {
            onCommunicationWithPlayerListener?.onVideoPlaying()
        }
    }


    @JavascriptInterface
    fun onVideoLoading() {
        isStopped = false
        isPlaying = false
        launch(Android) {
            onCommunicationWithPlayerListener?.onVideoLoading()
        }
    }

    @JavascriptInterface
    fun onVideoEnded() {
        // Marking the video stopped makes the next toggle replay the stored id from the start.
        isStopped = true
        isPlaying = false
        launch(Android) {
            onCommunicationWithPlayerListener?.onVideoEnded()
        }
    }

    @JavascriptInterface
    fun onVideoPause() {
        // isStopped stays false, so a later toggle resumes the video rather than restarting it.
        isStopped = false
        isPlaying = false
        launch(Android) {
            onCommunicationWithPlayerListener?.onVideoPause()
        }
    }

    @JavascriptInterface
    fun onVideoResume() {
        isStopped = false
        isPlaying = true
        launch(Android) {
            onCommunicationWithPlayerListener?.onVideoResume()
        }
    }

    @JavascriptInterface
    fun onPlayerReady() {
        // Does nothing if no callback was passed to init.
        launch(Android) {
            onPlayerReady?.invoke()
        }
    }

    fun isHD(): Boolean {
        return isHD
    }

    fun setHD(isHD: Boolean) {
        this.isHD = isHD
    }

    fun setOnCommunicationWithPlayerListener(onCommunicationWithPlayerListener: OnCommunicationWithPlayerListener) {
        this.onCommunicationWithPlayerListener = onCommunicationWithPlayerListener
    }

    fun setOnTimingChangeListener(listener: (timing: Long) -> Unit) {
        onTimingListener = listener
    }

    interface OnCommunicationWithPlayerListener {
        fun onVideoPlaying()
        fun onVideoLoading()
        fun onVideoEnded()
        fun onVideoPause()
        fun onVideoResume()
    }

    /**
     * The order of checks matters: playing pauses, stopped (initial or ended) replays the stored
     * id, and loading or paused resumes.
     */
    fun togglePlaybackState() {
        when {
            isPlaying -> pauseVideo()
            isStopped -> playVideo(mCurrentPlayingVideoId)
            else -> resumeVideo()
        }
    }

}
