/*
 * Presenter for the home screen, covering the Top Track list model and like toggling. Each like
 * toggle writes to the local database on the IO scheduler, and its result is ignored.
 */
package amazing.app.karaoke2018.screens.home

import amazing.app.karaoke2018.database.AppDatabase
import amazing.app.karaoke2018.database.AppVideo
import amazing.app.karaoke2018.entity.CategoryTitle
import amazing.app.karaoke2018.network.KaraApiServices

import com.template.kotlin.mvp.RxBasePresenter

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class HomePresenter @Inject constructor(var karaApiServices: KaraApiServices, var appDatabase: AppDatabase) : RxBasePresenter<HomeView>() {

    private lateinit var items: ArrayList<Any>

    /**
     * Builds three entries in order: a Top Track title, an empty list for its videos, and a
     * Recorded title. It then hands them to the view if one is attached.
     */
    private fun initItems() {
        items = ArrayList()
        items.add(CategoryTitle("Top Track", true))
        items.add(ArrayList<Any>())
        items.add(CategoryTitle("Recorded", false))
        getView()?.onGetTopTrackSuccess(items)
    }


    /**
     * Reads the isLiked flag already on appVideo, so a liked video is inserted and an unliked one
     * deleted.
     */
    fun toggleLikeVideo(appVideo: AppVideo) {
        if (appVideo.isLiked)
            Completable.fromAction {
                appDatabase.videoDAO().insertVideo(appVideo)
            }.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe()
        else
            Completable.fromAction {
                appDatabase.videoDAO().deleteVideo(appVideo)
            }.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe()
    }
}
