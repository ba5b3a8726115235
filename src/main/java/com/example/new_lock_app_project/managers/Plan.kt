package com.example.new_lock_app_project.managers

/**
 * A lock plan: [duration] in minutes, [startTime] and [endTime] as "HH:mm:ss" (set when it
 * starts), [status] "active" or "inactive", [type] "one-time" for a plan removed once it ends,
 * and the package names it locks. Stored by LockManager as JSON.
 */
data class Plan(
    val id: String,
    val name: String,
    val duration: Int,
    val startTime: String,
    val endTime: String,
    var status: String,
    val type: String,
    val targetApps: List<String>
)
