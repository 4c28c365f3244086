/*
 * One row per check of a monitor: status code, response time, up flag, time checked and optional
 * error text.
 */
package com.tordatro.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "check_results")
data class CheckResult(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val monitorId: Long,
    val statusCode: Int = 0,
    val responseTimeMs: Long = 0,
    val isUp: Boolean,
    val checkedAt: Long = System.currentTimeMillis(),
    val error: String? = null
)
