package amazing.app.karaoke2018.helper

/**
 * The servers the app talks to, each a JVM system property with its default (see README), read
 * when used.
 */
object AppSettings {
    val TRACK_API_URL: String get() = System.getProperty("karaoke.trackApiUrl", "http://localhost:8089/")
    val YOUTUBE_ROOT_URL: String get() = System.getProperty("karaoke.youtubeRootUrl", "https://www.googleapis.com/")
    val YOUTUBE_API_KEY: String get() = System.getProperty("karaoke.youtubeApiKey", "")
}
