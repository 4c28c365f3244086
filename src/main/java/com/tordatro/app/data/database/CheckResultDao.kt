/*
 * Reads and writes check results, mostly per monitor. Recent history comes as Flows that emit
 * again whenever check_results changes. One-shot suspend reads give the latest check and the
 * uptime and latency figures.
 */
package com.tordatro.app.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.tordatro.app.data.model.CheckResult
import kotlinx.coroutines.flow.Flow

@Dao
interface CheckResultDao {
    /**
     * Newest first, capped at 50 rows.
     */
    @Query("SELECT * FROM check_results WHERE monitorId = :monitorId ORDER BY checkedAt DESC LIMIT 50")
    fun getRecentChecks(monitorId: Long): Flow<List<CheckResult>>

    /**
     * Null when the monitor has never been checked.
     */
    @Query("SELECT * FROM check_results WHERE monitorId = :monitorId ORDER BY checkedAt DESC LIMIT 1")
    suspend fun getLastCheck(monitorId: Long): CheckResult?

    @Query("SELECT * FROM check_results WHERE monitorId = :monitorId AND checkedAt > :since ORDER BY checkedAt DESC")
    suspend fun getChecksSince(monitorId: Long, since: Long): List<CheckResult>

    @Insert
    suspend fun insert(checkResult: CheckResult): Long

    @Query("DELETE FROM check_results WHERE monitorId = :monitorId")
    suspend fun deleteByMonitorId(monitorId: Long)

    @Query("SELECT COUNT(*) FROM check_results WHERE monitorId = :monitorId")
    suspend fun getTotalCount(monitorId: Long): Int

    /**
     * isUp is stored as an integer, so 1 means up. Dividing this by getTotalCount gives uptime: 45
     * of 50 is 90%. getTotalCount can be 0.
     */
    @Query("SELECT COUNT(*) FROM check_results WHERE monitorId = :monitorId AND isUp = 1")
    suspend fun getUpCount(monitorId: Long): Int

    /**
     * Counts only up checks newer than since. Null when no rows match, because SQL AVG over no
     * rows is NULL.
     */
    @Query("SELECT AVG(responseTimeMs) FROM check_results WHERE monitorId = :monitorId AND isUp = 1 AND checkedAt > :since")
    suspend fun getAvgResponseTime(monitorId: Long, since: Long): Double?

    @Query("SELECT * FROM check_results ORDER BY checkedAt DESC LIMIT 200")
    fun getAllRecentChecks(): Flow<List<CheckResult>>
}
