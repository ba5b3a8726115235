/*
 * Adds or removes one app's package name in the shared selection list, following the checked
 * value.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.example.new_lock_app_project.utils.AppInfo

internal class AppToggle(
    private val selectedApps: SnapshotStateList<String>,
    private val app: AppInfo,
) : (Boolean) -> Unit {
    override operator fun invoke(checked: Boolean) {
        if (checked) {
            // Nothing is checked before adding, so two true calls store the name twice.
            selectedApps.add(app.packageName)
        } else {
            selectedApps.remove(app.packageName)
        }
    }
}
