/*
 * Singleton that builds one YouTube Data API client when the object is first used and hands out
 * preconfigured list requests for search, videos, playlists, channels and playlist items. Each
 * request gets the API key and the shared max-result count, and all but search also get a field
 * filter. The client uses an Android-compatible HTTP transport, Gson for JSON and an initializer
 * that changes nothing, so the per-request key is the only credential. Every builder returns null
 * when the client is null. None of the requests are executed here. convertToAppVideos maps fetched
 * Video models into the app's AppVideo records.
 */
package amazing.app.karaoke2018.helper

import amazing.app.karaoke2018.database.AppVideo
import amazing.app.karaoke2018.utils.toAppVideo
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.http.HttpRequest
import com.google.api.client.http.HttpRequestInitializer
import com.google.api.client.http.HttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.youtube.YouTube
import com.google.api.services.youtube.model.Video

object YoutubeHelper {

    private var mCountryCode: String? = null

    private val HTTP_TRANSPORT = AndroidHttp.newCompatibleTransport()
    /**
     * Leaves each outgoing request unmodified; no auth headers are added.
     */
    private val HTTP_CREDENTIAL = object : HttpRequestInitializer {
        override fun initialize(request: HttpRequest?) { }
    }

    private var mYoutube: YouTube? = null

    /**
     * Runs once, on first access to the object; the root URL comes from AppSettings instead of the
     * library default.
     */
    init {
        if (mYoutube == null) {
            mYoutube = YouTube.Builder(HTTP_TRANSPORT, GsonFactory(), HTTP_CREDENTIAL)
                    .setApplicationName(YoutubeConstants.APP_NAME)
                    .setRootUrl(AppSettings.YOUTUBE_ROOT_URL)
                    .build()
        }
    }

    private fun getSearchListObject(): YouTube.Search.List? {
        // Requests the "snippet" part and restricts results to the video type constant.
        val params = mYoutube?.search()?.list("snippet")
        params?.maxResults = YoutubeConstants.YOUTUBE_API_MAX_RESULT
        params?.type = YoutubeConstants.API_VIDEO_TYPE
        params?.key = YoutubeConstants.YOUTUBE_API_KEY
        return params
    }

    fun getVideoListObject() : YouTube.Videos.List? {
        val params = mYoutube?.videos()?.list(YoutubeConstants.YOUTUBE_SEARCH_TRENDING_PART)
        params?.fields = YoutubeConstants.YOUTUBE_GET_VIDEO_FIELDS
        params?.key = YoutubeConstants.YOUTUBE_API_KEY
        params?.maxResults = YoutubeConstants.YOUTUBE_API_MAX_RESULT
        return params
    }

    private fun getPlaylistListObject(): YouTube.Playlists.List? {
        val params = mYoutube?.playlists()?.list(YoutubeConstants.YOUTUBE_PLAYLIST_PART)
        // The setters return the same request object, so the chain configures params in place and
        // params can be returned directly.
        params
                ?.setFields(YoutubeConstants.YOUTUBE_PLAYLIST_GET_FIELDS)
                ?.setKey(YoutubeConstants.YOUTUBE_API_KEY)
                ?.setMaxResults(YoutubeConstants.YOUTUBE_API_MAX_RESULT)
        return params
    }

    private fun getChannelListObject(): YouTube.Channels.List? {
        val params = mYoutube?.channels()?.list(YoutubeConstants.YOUTUBE_CHANNEL_PART)
        params
                ?.setFields(YoutubeConstants.YOUTUBE_GET_CHANNEL_FIELDS)
                ?.setKey(YoutubeConstants.YOUTUBE_API_KEY)
                ?.setMaxResults(YoutubeConstants.YOUTUBE_API_MAX_RESULT)
        return params
    }

    private fun getPlaylistItemListObject(): YouTube.PlaylistItems.List? {
        // Reuses the playlist part constant but applies its own playlist-item field filter.
        val params = mYoutube?.playlistItems()?.list(YoutubeConstants.YOUTUBE_PLAYLIST_PART)
        params
                ?.setFields(YoutubeConstants.YOUTUBE_GET_PLAYLIST_ITEM_FIELDS)
                ?.setKey(YoutubeConstants.YOUTUBE_API_KEY)
                ?.setMaxResults(YoutubeConstants.YOUTUBE_API_MAX_RESULT)
        return params
    }

    fun convertToAppVideos(videos: List<Video>, type: Int): List<AppVideo> {
        val list = ArrayList<AppVideo>()
        // Keeps input order and marks every entry as not liked; an empty list gives an empty
        // result, e.g. three Videos with type 2 become three unliked AppVideos with type 2.
        for (i in videos.indices) {
            list.add(videos[i]
                    .toAppVideo(
                            type = type,
                            isLike = false
                    ))
        }
        return list
    }
}
