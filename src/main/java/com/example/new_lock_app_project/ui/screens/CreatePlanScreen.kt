package com.example.new_lock_app_project.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.example.new_lock_app_project.managers.Plan
import com.example.new_lock_app_project.ui.viewmodel.MainViewModel
import com.example.new_lock_app_project.utils.AppInfo
import java.util.SortedMap
import java.util.UUID

/** The create-plan screen: the form, the apps by letter, the save button and its dialogs. */
@Composable
fun CreatePlanScreen(navController: NavController, viewModel: MainViewModel) {
    val context = LocalContext.current
    val primaryColor = Color(0xFF0FAE79)
    val backgroundColor = Color(0xFF121212)
    val itemBackgroundColor = Color(0xFF1E1E1E)
    val textColor = Color.White

    val installedApps = viewModel.installedApps.collectAsState()
    val plans = viewModel.plans.collectAsState()
    val hasPassword = viewModel.hasPassword.collectAsState()

    val planName = remember { mutableStateOf("") }
    val duration = remember { mutableStateOf("") }
    val isOneTime = remember { mutableStateOf(false) }
    val selectedApps = remember { mutableStateListOf<String>() }
    val startTime = remember { mutableStateOf("") }
    val endTime = remember { mutableStateOf("") }
    val showPasswordModal = remember { mutableStateOf(false) }
    val showConflictDialog = remember { mutableStateOf(false) }
    val conflictingPlansInfo = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    val groupedApps = remember(installedApps.value) { groupedApps(installedApps.value) }

    Scaffold(
        containerColor = backgroundColor,
        topBar = { CreatePlanScreenTopBar(backgroundColor, textColor, navController) },
        bottomBar = {
            CreatePlanScreenContent(
                backgroundColor, primaryColor, context, selectedApps, duration, planName, installedApps,
                hasPassword, showPasswordModal, plans, conflictingPlansInfo, showConflictDialog, viewModel,
                navController, startTime, endTime, isOneTime, CreatePlanScreenLabels.saveButtonLabel
            )
        }
    ) { innerPadding ->
        LazyColumn(modifier = Modifier.padding(innerPadding).padding(horizontal = 16.dp)) {
            item { PlanFormItem(itemBackgroundColor, textColor, primaryColor, planName, duration, isOneTime)(this) }
            item { AppSelectionHeader(textColor)(this) }
            item {
                CreatePlanItemContent(itemBackgroundColor, groupedApps, primaryColor, selectedApps, textColor, scope)(this)
            }
            item(content = CreatePlanScreenLabels.bottomSpacer)
        }
    }

    if (showConflictDialog.value) {
        DarkAlertDialog(
            onDismissRequest = { showConflictDialog.value = false },
            title = { CreatePlanConflictTitle(textColor)() },
            text = { Text(conflictingPlansInfo.value) },
            confirmButton = {
                TextButton(onClick = {
                    showConflictDialog.value = false
                    savePlan(selectedApps, duration, planName, viewModel, navController, startTime, endTime, isOneTime)
                }, content = CreatePlanScreenLabels.confirmOverwriteLabel)
            },
            dismissButton = { TextButton(onClick = { showConflictDialog.value = false }, content = CreatePlanScreenLabels.conflictCancelLabel) }
        )
    }

    if (showPasswordModal.value) {
        val password = remember { mutableStateOf("") }
        val confirmPassword = remember { mutableStateOf("") }
        val passwordVisible = remember { mutableStateOf(false) }
        val confirmPasswordVisible = remember { mutableStateOf(false) }
        DarkAlertDialog(
            onDismissRequest = { showPasswordModal.value = false },
            title = HomeScreenComposables.setPasswordTitle,
            text = {
                Column {
                    PasswordField(password, CreatePlanScreenLabels.passwordLabel, passwordVisible.value) { PasswordVisibilityButton(passwordVisible)() }
                    Spacer(modifier = Modifier.height(8.dp))
                    PasswordField(confirmPassword, CreatePlanScreenLabels.confirmPasswordLabel, confirmPasswordVisible.value) {
                        ConfirmPasswordToggleButton(confirmPasswordVisible)()
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    if (checkNewPassword(context, password.value, confirmPassword.value)) {
                        viewModel.setPassword(password.value)
                        showPasswordModal.value = false
                    }
                }, content = CreatePlanScreenLabels.confirmSetLabel)
            },
            dismissButton = { TextButton(onClick = { showPasswordModal.value = false }, content = CreatePlanScreenLabels.passwordCancelLabel) }
        )
    }
}

/** The apps by the upper-case first letter of their name, "#" for anything outside A-Z. */
internal fun groupedApps(apps: List<AppInfo>): SortedMap<String, List<AppInfo>> =
    apps.groupBy { app ->
        val letter = app.name.firstOrNull()?.uppercaseChar()
        if (letter != null && letter in 'A'..'Z') letter.toString() else "#"
    }.toSortedMap()

/**
 * The save button: refuses a missing app choice, minutes or name; asks for a password first; opens
 * the conflict dialog when chosen apps belong to other plans; otherwise saves and goes back.
 */
internal fun performSave(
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
    isOneTime: MutableState<Boolean>
) {
    val missing = when {
        selectedApps.isEmpty() -> "请选择要锁定的应用"
        (duration.value.toIntOrNull() ?: 0) <= 0 -> "请输入锁定时长"
        planName.value.isBlank() -> "请输入计划名称"
        else -> null
    }
    if (missing != null) {
        Toast.makeText(context, missing, Toast.LENGTH_SHORT).show()
        return
    }
    if (!hasPassword.value) {
        showPasswordModal.value = true
        return
    }
    val conflicts = plans.value.mapNotNull { plan ->
        val shared = plan.targetApps.filter { it in selectedApps }
        if (shared.isEmpty()) return@mapNotNull null
        val names = shared.map { pkg -> installedApps.value.find { it.packageName == pkg }?.name ?: pkg }
        "「${plan.name}」: ${names.joinToString("、")}"
    }
    if (conflicts.isNotEmpty()) {
        conflictingPlansInfo.value = "以下应用已在其他计划中，覆盖后将从原计划移除：\n" + conflicts.joinToString("\n")
        showConflictDialog.value = true
        return
    }
    savePlan(selectedApps, duration, planName, viewModel, navController, startTime, endTime, isOneTime)
}

private fun savePlan(
    selectedApps: SnapshotStateList<String>,
    duration: MutableState<String>,
    planName: MutableState<String>,
    viewModel: MainViewModel,
    navController: NavController,
    startTime: MutableState<String>,
    endTime: MutableState<String>,
    isOneTime: MutableState<Boolean>
) {
    viewModel.addPlan(
        Plan(
            id = UUID.randomUUID().toString(),
            name = planName.value.trim(),
            duration = duration.value.toInt(),
            startTime = startTime.value,
            endTime = endTime.value,
            status = "inactive",
            type = if (isOneTime.value) "one-time" else "repeat",
            targetApps = selectedApps.toList()
        )
    )
    navController.popBackStack()
}
