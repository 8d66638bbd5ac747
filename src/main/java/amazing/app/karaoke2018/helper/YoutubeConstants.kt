/*
 * Collects the fixed parameters passed in YouTube Data API requests: part lists, partial-response
 * field masks, the result cap, the video type and the API key.
 */
package amazing.app.karaoke2018.helper

object YoutubeConstants {
    const val APP_NAME = "Karaoke 2018"
    /**
     * Not const: the system property is read once, when this object is first used, so later
     * changes to it are missed.
     */
    val YOUTUBE_API_KEY = AppSettings.YOUTUBE_API_KEY
    const val YOUTUBE_API_MAX_RESULT = 50L
    const val API_VIDEO_TYPE = "video"

    const val YOUTUBE_SEARCH_TRENDING_PART = "snippet,contentDetails"
    /**
     * Field masks trim each response to the listed fields.
     */
    const val YOUTUBE_GET_VIDEO_FIELDS = "items(id,snippet(title,thumbnails/high/url),contentDetails/duration)"

    const val YOUTUBE_PLAYLIST_PART = "snippet"
    const val YOUTUBE_PLAYLIST_GET_FIELDS = "items(id,snippet(title,thumbnails/high/url))"
    const val YOUTUBE_CHANNEL_PART = "snippet"
    const val YOUTUBE_GET_CHANNEL_FIELDS = "items(id,snippet(title,thumbnails/high/url))"
    const val YOUTUBE_GET_PLAYLIST_ITEM_FIELDS = "items(snippet(title,resourceId/videoId,thumbnails/high/url))"
}
