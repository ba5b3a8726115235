/*
 * Toggles one app's package name in the shared observable selection list when invoked as a
 * callback.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.example.new_lock_app_project.utils.AppInfo

/**
 * 切换应用的选择状态
 */
internal class AppToggleAction(
    private val isSelected: Boolean,
    private val selectedApps: SnapshotStateList<String>,
    private val app: AppInfo
) : () -> Unit {
    override fun invoke() {
        // The direction follows the isSelected flag captured at construction, not a lookup in the
        // list.
        if (isSelected) selectedApps.remove(app.packageName)
        else selectedApps.add(app.packageName)
    }
}
