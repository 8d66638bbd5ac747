/*
 * Loads video lists for the playlist screens and writes like, update and delete changes through
 * the Room DAO on the io scheduler. Attaching a view starts loading favorites, which fills both
 * the favorite field and the getFavorite subject. Top tracks from the API are turned into YouTube
 * video details and zipped with getFavorite, so each track's isLiked reflects the stored favorites
 * before it reaches the view. Database reads report back on the main thread through
 * onGetListVideoSuccess or onError, while writes call onUpdateSuccess once they complete.
 */
package amazing.app.karaoke2018.screens.playlist

import amazing.app.karaoke2018.database.AppDatabase
import amazing.app.karaoke2018.database.AppVideo
import amazing.app.karaoke2018.helper.YoutubeHelper
import amazing.app.karaoke2018.network.KaraApiServices
import android.arch.persistence.room.EmptyResultSetException
import com.template.kotlin.mvp.RxBasePresenter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject

class PlaylistPresenter @Inject constructor(var karaApiServices: KaraApiServices, var appDatabase: AppDatabase) : RxBasePresenter<PlaylistView>() {

    /**
     * A BehaviorSubject replays the latest favorites list, so a subscriber that comes after the load
     * still gets it.
     */
    var getFavorite: BehaviorSubject<List<AppVideo>> = BehaviorSubject.create()

    /**
     * Set only by getFavoriteList; checkFavorite reads it, so calling that before the first
     * favorites emission throws.
     */
    private lateinit var favorite: List<AppVideo>

    override fun attach(view: PlaylistView) {
        super.attach(view)
        getFavoriteList()
    }

    fun getTopTrackVideos(countryCode: String) {
        val observable = BehaviorSubject.create<List<AppVideo>>()

        karaApiServices.getFullTopTrack(countryCode = countryCode)
                .flatMap {
                    val videoListObject = YoutubeHelper.getVideoListObject()
                    // Joins the returned track ids with the default separator, so ids a and b
                    // become "a, b", and the request is executed synchronously on the io thread.
                    videoListObject?.id =
                            it.data.joinToString { item ->  item.id }
                    Flowable.just(videoListObject?.execute())
                }
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { observable.onNext(YoutubeHelper.convertToAppVideos(it?.items!!, 0)) },
                        { observable.onError(it) }
                )

        // Mark top tracks that are already among the favorites
        Observable.zip(observable, getFavorite, BiFunction<List<AppVideo>, List<AppVideo>, List<AppVideo>> { t1, _ ->
                    t1.forEach {
                        it.isLiked = checkFavorite(it)
                    }
                    t1
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        {
                            view?.onGetListVideoSuccess(it)
                        },
                        {
                            view?.onError(it)
                        }
                )
    }

    fun getFavoriteVideos() {
        appDatabase.videoDAO().getFavoriteVideos()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        {
                            view?.onGetListVideoSuccess(it)
                        },
                        {
                            view?.onError(it)
                            // Room signals an empty result set with this error, so after showing
                            // the message the view still gets a null list and leaves the loading
                            // state.
                            if (it is EmptyResultSetException) {
                                view?.onGetListVideoSuccess(null)
                            }
                        }
                )
    }

    fun getHistoryVideos() {
        appDatabase.videoDAO().getHistoryVideos()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { view?.onGetListVideoSuccess(it) },
                        { view?.onError(it) }
                )
    }

    fun getFavoriteList() {
        appDatabase.videoDAO().getFavoriteVideos()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        Consumer {
                            // favorite is assigned before the subject emits, so checkFavorite
                            // inside the zip in getTopTrackVideos always finds it set.
                            favorite = it
                            getFavorite.onNext(it)
                        }
                )
    }

    fun toggleLikeVideo(appVideo: AppVideo) {
        // Flips the flag first; when the video becomes liked, an existing stored row is updated
        // with isLiked true, and a missing row (EmptyResultSetException) makes the passed video be
        // inserted instead. Unliking just writes the passed video.
        appVideo.isLiked = !appVideo.isLiked
        if (appVideo.isLiked) {
            appDatabase.videoDAO().findVideoById(appVideo.id)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            {
                                it.isLiked = true
                                updateVideo(it)
                            },
                            {
                                if (it is EmptyResultSetException) {
                                    insertVideo(appVideo)
                                }
                            }
                    )
        } else {
            updateVideo(appVideo)
        }
    }

    fun insertVideo(appVideo: AppVideo) {
        Completable
                .fromAction {
                    appDatabase.videoDAO().insertVideo(appVideo)
                }
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    fun updateVideo(appVideo: AppVideo) {
        Completable
                .fromAction {
                    appDatabase.videoDAO().updateVideo(appVideo)
                }
                .subscribeOn(Schedulers.io())
                .subscribe {
                    view?.onUpdateSuccess()
                }
    }

    fun checkFavorite(video: AppVideo) = favorite.any { it.id == video.id }



    fun removeVideoFromHistory(appVideo: AppVideo) {
        // A liked video keeps its row with type set to 0; an unliked one is deleted outright.
        if (appVideo.isLiked) {
            appVideo.type = 0
            updateVideo(appVideo)
        }
        else {
            deleteVideo(appVideo)
        }
    }

    fun deleteVideo(appVideo: AppVideo) {
        Completable
                .fromAction {
                    appDatabase.videoDAO().deleteVideo(appVideo)
                }
                .subscribeOn(Schedulers.io())
                .subscribe {
                    view?.onUpdateSuccess()
                }
    }
}
