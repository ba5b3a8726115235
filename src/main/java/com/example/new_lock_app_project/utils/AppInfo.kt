package com.example.new_lock_app_project.utils

import android.graphics.drawable.Drawable

/** An installed app that has a launcher entry. */
data class AppInfo(
    val name: String,
    val packageName: String,
    val icon: Drawable
)
