package com.example.new_lock_app_project.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavController
import com.example.new_lock_app_project.managers.Plan
import com.example.new_lock_app_project.ui.viewmodel.MainViewModel
import com.example.new_lock_app_project.utils.AppInfo

/**
 * Bundles the screen's state holders so the create action can be passed as a no-argument function.
 * It keeps the holders themselves, not their current values, so performSave sees state as it is
 * at click time.
 */
class CreatePlanSaveAction(
    val showPasswordModal: MutableState<Boolean>,
    val context: Context,
    val selectedApps: SnapshotStateList<String>,
    val duration: MutableState<String>,
    val planName: MutableState<String>,
    val installedApps: State<List<AppInfo>>,
    val hasPassword: State<Boolean>,
    val plans: State<List<Plan>>,
    val conflictingPlansInfo: MutableState<String>,
    val showConflictDialog: MutableState<Boolean>,
    val viewModel: MainViewModel,
    val navController: NavController,
    val startTime: MutableState<String>,
    val endTime: MutableState<String>,
    val isOneTime: MutableState<Boolean>,
) : () -> Any? {

    override fun invoke(): Any? {
        // performSave takes showPasswordModal after hasPassword, unlike the order of the fields.
        return performSave(
            context, selectedApps, duration, planName, installedApps, hasPassword, showPasswordModal,
            plans, conflictingPlansInfo, showConflictDialog, viewModel, navController, startTime,
            endTime, isOneTime
        )
    }
}
