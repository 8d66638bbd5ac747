/*
 * Retrofit interface that fetches up to 50 Karaoke tracks, most viewed first, filtered by language
 * code, as an RxJava Flowable.
 */
package amazing.app.karaoke2018.network

import amazing.app.karaoke2018.network.response.DataListResponse
import com.google.api.services.youtube.model.Video
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

interface KaraApiServices {
    @GET("v1/track?cond[type]=Karaoke&sort[view]=-1&pagination[limit]=50")
    fun getFullTopTrack(@Query("cond[lang]") countryCode: String): Flowable<DataListResponse<Video>>
}
