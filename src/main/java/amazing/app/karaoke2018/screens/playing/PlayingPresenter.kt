/*
 * Records played videos as history. addToHistory looks the video up by id on an io thread, then
 * either updates the stored row or inserts the passed object. Each write also runs on io and is
 * fire-and-forget.
 */
package amazing.app.karaoke2018.screens.playing

import amazing.app.karaoke2018.database.AppDatabase
import amazing.app.karaoke2018.database.AppVideo

import android.arch.persistence.room.EmptyResultSetException

import com.template.kotlin.mvp.RxBasePresenter

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class PlayingPresenter @Inject constructor(var appDatabase: AppDatabase) : RxBasePresenter<PlayingView>() {
    fun addToHistory(appVideo: AppVideo) {
        // type 2 marks a history entry
        appVideo.type = 2
        appDatabase.videoDAO().findVideoById(appVideo.id).subscribeOn(Schedulers.io()).subscribe({
            it.type = 2
            updateVideo(it)
        }, {
            // An EmptyResultSetException means no row exists yet, so the video is inserted; other
            // errors are ignored.
            if (it is EmptyResultSetException) {
                insertVideo(appVideo)
            }
        })
    }

    fun updateVideo(appVideo: AppVideo) {
        Completable.fromAction {
            appDatabase.videoDAO().updateVideo(appVideo)
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    fun insertVideo(appVideo: AppVideo) {
        Completable.fromAction {
            appDatabase.videoDAO().insertVideo(appVideo)
        }.subscribeOn(Schedulers.io()).subscribe()
    }
}
