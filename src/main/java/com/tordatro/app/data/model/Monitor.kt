/*
 * One endpoint to watch: its URL, request method, expected status, check interval in minutes and
 * whether checking is on.
 */
package com.tordatro.app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "monitors")
data class Monitor(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val url: String,
    val method: String = "GET",
    val expectedStatus: Int = 200,
    val intervalMinutes: Int = 15,
    val isEnabled: Boolean = true,
    val createdAt: Long = System.currentTimeMillis()
)
