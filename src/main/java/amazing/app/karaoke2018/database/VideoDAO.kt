/*
 * Room data access interface for the AppVideo table; queries return RxJava Singles, while writes
 * are plain blocking calls.
 */
package amazing.app.karaoke2018.database

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy.REPLACE
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update
import io.reactivex.Single

@Dao
interface VideoDAO {

    @Query("SELECT * FROM AppVideo")
    fun getAllVideos(): Single<MutableList<AppVideo>>

    /**
     * Room stores Boolean columns as integers, so isLiked = 1 matches liked videos.
     */
    @Query("SELECT * FROM AppVideo where isLiked = 1 ")
    fun getFavoriteVideos(): Single<MutableList<AppVideo>>

    @Query("SELECT * FROM AppVideo where type = 2")
    fun getHistoryVideos(): Single<MutableList<AppVideo>>

    /**
     * When no row matches, Room's Single emits an error instead of a value.
     */
    @Query("SELECT * FROM AppVideo where id = :id")
    fun findVideoById(id: String): Single<AppVideo>

    @Query("SELECT * FROM AppVideo where id = :id and isLiked = 1")
    fun findFavoriteVideoById(id: String): Single<AppVideo>

    /**
     * REPLACE overwrites an existing row with the same id, so this call also serves as an update.
     */
    @Insert(onConflict = REPLACE)
    fun insertVideo(video: AppVideo)

    @Update
    fun updateVideo(video: AppVideo)

    @Delete
    fun deleteVideo(video: AppVideo)

}
