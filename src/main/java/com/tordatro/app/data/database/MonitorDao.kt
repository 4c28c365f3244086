/*
 * Reads and writes monitor rows. It offers a Flow of every monitor, newest first, and suspend
 * calls to look up, list enabled monitors, insert, update and delete.
 */
package com.tordatro.app.data.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.tordatro.app.data.model.Monitor
import kotlinx.coroutines.flow.Flow

@Dao
interface MonitorDao {
    @Query("SELECT * FROM monitors ORDER BY createdAt DESC")
    fun getAllMonitors(): Flow<List<Monitor>>

    @Query("SELECT * FROM monitors WHERE id = :id")
    suspend fun getMonitorById(id: Long): Monitor?

    @Query("SELECT * FROM monitors WHERE isEnabled = 1")
    suspend fun getEnabledMonitors(): List<Monitor>

    /**
     * REPLACE rewrites any existing row with the same id. An id of 0 makes Room generate a new id,
     * and that id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(monitor: Monitor): Long

    @Update
    suspend fun update(monitor: Monitor)

    /**
     * Matches the row by primary key only.
     */
    @Delete
    suspend fun delete(monitor: Monitor)

    /**
     * Leaves that monitor's check_results rows in place; CheckResultDao.deleteByMonitorId removes
     * them.
     */
    @Query("DELETE FROM monitors WHERE id = :id")
    suspend fun deleteById(id: Long)
}
