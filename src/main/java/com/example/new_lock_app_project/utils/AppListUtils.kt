/*
 * Builds the app picker's data by asking the PackageManager for launcher activities and turning
 * each app into an AppInfo.
 */
package com.example.new_lock_app_project.utils

import android.content.Context
import android.content.Intent

object AppListUtils {
    /** The installed apps that the launcher shows, with label and icon, sorted by name. */
    fun getInstalledApps(context: Context): List<AppInfo> {
        val packageManager = context.packageManager
        val launcherIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // An app with several launcher activities appears once, with the first match's label and
        // icon; sortedBy then uses plain String order, so uppercase names come before lowercase
        // ones.
        return packageManager.queryIntentActivities(launcherIntent, 0)
            .distinctBy { it.activityInfo.packageName }
            .map {
                AppInfo(it.loadLabel(packageManager).toString(), it.activityInfo.packageName, it.loadIcon(packageManager))
            }
            .sortedBy { it.name }
    }
}
