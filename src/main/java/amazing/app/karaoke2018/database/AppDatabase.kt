/*
 * Room database at version 1 holding the AppVideo table, with VideoDAO for its queries.
 */
package amazing.app.karaoke2018.database

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase

@Database(entities = arrayOf(AppVideo::class), version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun videoDAO(): VideoDAO
}
