/*
 * Converts a YouTube API Video into an AppVideo, keeping its raw duration string and high
 * thumbnail URL.
 */
package amazing.app.karaoke2018.utils

import amazing.app.karaoke2018.database.AppVideo

import com.google.api.services.youtube.model.Video

fun Video.toAppVideo(type: Int, isLike:Boolean): AppVideo
        = AppVideo(id, snippet.title, contentDetails.duration, snippet.thumbnails.high.url, type, isLike)
