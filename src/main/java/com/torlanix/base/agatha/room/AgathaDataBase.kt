/*
 * Defines a Room database with one entity table, exposes its DAO, and hands out one shared
 * instance per process, built lazily on first request under a lock.
 */
package com.torlanix.base.agatha.room

import agatha.AgathaDao
import agatha.AgathaEntity
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [AgathaEntity::class], version = 1, exportSchema = false)
abstract class AgathaDataBase : RoomDatabase() {
    abstract fun getAgathaDao(): AgathaDao
    companion object {
        @Volatile
        private var instance: AgathaDataBase? = null

        fun getDatabase(context: Context): AgathaDataBase {
            // The application context keeps the singleton from holding an Activity, and the
            // destructive fallback drops all stored rows when the schema version changes without a
            // migration.
            return synchronized(this) {
                instance
                    ?: Room.databaseBuilder(
                        context.applicationContext,
                        AgathaDataBase::class.java,
                        "agatha-db"
                    ).fallbackToDestructiveMigration()
                        .build().also {
                            instance = it
                        }
            }
        }
    }
}
