/*
 * Defines the Room database for the monitors and check_results tables and gives out their DAOs.
 * One process-wide instance is used, built on first request.
 */
package com.tordatro.app.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.tordatro.app.data.model.CheckResult
import com.tordatro.app.data.model.Monitor

@Database(entities = [Monitor::class, CheckResult::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun monitorDao(): MonitorDao
    abstract fun checkResultDao(): CheckResultDao

    companion object {
        /**
         * Volatile makes an instance written by one thread visible to other threads doing the
         * unlocked first check.
         */
        @Volatile private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            // Double-checked locking: the second null test inside synchronized stops two racing
            // threads from each building a database. applicationContext keeps an Activity from
            // being retained. When the version changes without a migration,
            // fallbackToDestructiveMigration drops and recreates the tables, and all stored rows
            // are lost.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "tordatro_db"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
