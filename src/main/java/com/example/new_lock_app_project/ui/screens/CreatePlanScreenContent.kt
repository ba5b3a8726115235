/*
 * Renders the create-plan screen's action area: a full-width padded column holding one save button
 * whose click hands every state holder to performSave. The holders are passed as State objects
 * rather than their read values, so the save logic sees whatever the form fields, selected apps
 * and plan list hold at the moment of the click. This follows the same argument order as
 * CreatePlanSaveAction.invoke, so both routes reach performSave with identical inputs.
 */
package com.example.new_lock_app_project.ui.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.example.new_lock_app_project.managers.Plan
import com.example.new_lock_app_project.ui.viewmodel.MainViewModel
import com.example.new_lock_app_project.utils.AppInfo

/**
 * All state is owned by the caller and only forwarded here. saveButtonContent is placed inside the
 * button's row, so the caller chooses the label or icon. The two colours only style the column
 * background and the button container.
 */
@Composable
internal fun CreatePlanScreenContent(
    backgroundColor: Color,
    primaryColor: Color,
    context: Context,
    selectedApps: SnapshotStateList<String>,
    duration: MutableState<String>,
    planName: MutableState<String>,
    installedApps: State<List<AppInfo>>,
    hasPassword: State<Boolean>,
    showPasswordModal: MutableState<Boolean>,
    plans: State<List<Plan>>,
    conflictingPlansInfo: MutableState<String>,
    showConflictDialog: MutableState<Boolean>,
    viewModel: MainViewModel,
    navController: NavController,
    startTime: MutableState<String>,
    endTime: MutableState<String>,
    isOneTime: MutableState<Boolean>,
    // Content shown inside the save button
    saveButtonContent: @Composable RowScope.() -> Unit,
) {
    // The onClick lambda captures the holders themselves, so a recomposition that changes their
    // values needs no new wiring. Each click calls performSave once.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(16.dp)
    ) {
        // performSave takes showPasswordModal after hasPassword.
        Button(
            onClick = {
                performSave(
                    context, selectedApps, duration, planName, installedApps, hasPassword, showPasswordModal,
                    plans, conflictingPlansInfo, showConflictDialog, viewModel, navController, startTime,
                    endTime, isOneTime
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = primaryColor),
            content = saveButtonContent
        )
    }
}
