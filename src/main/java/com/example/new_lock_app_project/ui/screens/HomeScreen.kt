/*
 * Builds the home screen. It collects the view model's flows into Compose state, keeps local
 * dialog flags and the plan selection, and hands all of them to HomeScreenContent, which sets
 * them. Each flag that is true adds its dialog after the Scaffold. The first-run guide instead
 * follows isFirstRun and closes only through completeFirstRunGuide once a countdown ends. Force
 * unlock and stopping the service both check the password with verifyPassword before calling the
 * view model, and both clear the selection afterwards. The helpers at the end read the system
 * accessibility list and overlay permission, and open the settings page for whichever one is
 * missing.
 */
package com.example.new_lock_app_project.ui.screens

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import com.example.new_lock_app_project.service.AppLockService
import com.example.new_lock_app_project.ui.viewmodel.MainViewModel
import kotlinx.coroutines.delay

/**
 * Seconds the first-run guide counts down before its confirm button enables; the loop below takes
 * 5 to 0 in steps of one second.
 */
private const val GUIDE_SECONDS = 5

/** The home screen: HomeScreenContent under a top bar, with the dialogs its state holders open. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(navController: NavController, viewModel: MainViewModel) {
    val context = LocalContext.current
    val primaryColor = Color(0xFF0FAE79)
    val backgroundColor = Color(0xFF121212)
    val textColor = Color.White

    // Each collectAsState subscribes to its flow, so a new emission recomposes every place that
    // reads .value, including the dialogs below.
    val plans = viewModel.plans.collectAsState()
    val isServiceActive = viewModel.isServiceActive.collectAsState()
    val hasPassword = viewModel.hasPassword.collectAsState()
    val isFirstRun = viewModel.isFirstRun.collectAsState()
    val forceUnlockAttempts = viewModel.forceUnlockAttempts.collectAsState()

    // Ids of checked plans. The immutable set is replaced as a whole, so every change is a state
    // write that recomposes readers. Plan cards edit it, and a successful force unlock or stop
    // clears it.
    val selectedPlanIds = remember { mutableStateOf(emptySet<String>()) }
    val showSetPasswordDialog = remember { mutableStateOf(false) }
    val showPermissionDialog = remember { mutableStateOf(false) }
    val showForceUnlockDialog = remember { mutableStateOf(false) }
    val showStopServiceDialog = remember { mutableStateOf(false) }

    // Only the exact status "active" counts as running. For example, with selection {a, b} and
    // only b active, hasSelectedRunningPlans is true.
    val activePlans = plans.value.filter { it.status == "active" }
    val hasRunningPlans = activePlans.isNotEmpty()
    val hasSelectedRunningPlans = activePlans.any { it.id in selectedPlanIds.value }

    // Ended plans turn inactive (one-time ones go) each time the screen comes back.
    OnResumeEffect {
        // Adding the observer to an already resumed lifecycle replays ON_RESUME, so both calls
        // also run once when the screen first appears.
        viewModel.checkPlanStatus()
        viewModel.refreshState()
    }

    Scaffold(
        containerColor = backgroundColor,
        topBar = {
            TopAppBar(
                title = HomeScreenComposables.emptyTitle,
                actions = {
                    if (isServiceActive.value) {
                        // The stop action appears only while the service is active, and it opens
                        // the password dialog rather than stopping anything itself.
                        TextButton(onClick = { showStopServiceDialog.value = true }) {
                            Text("停止服务", color = Color(0xFFB00020))
                        }
                    }
                    SettingsAction(navController, textColor)
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundColor)
            )
        }
    ) { innerPadding ->
        HomeScreenContent(
            innerPadding, hasRunningPlans, hasSelectedRunningPlans, primaryColor, textColor, context,
            viewModel, navController, hasPassword, selectedPlanIds, isServiceActive, plans, activePlans,
            showForceUnlockDialog, showSetPasswordDialog, showPermissionDialog, ::hasRequiredPermissions
        )
    }

    // onDismissRequest is empty, so back presses and outside taps cannot close the guide. Only the
    // confirm button can, and it calls completeFirstRunGuide.
    if (isFirstRun.value) {
        // Remembered inside the branch, so the countdown starts again from GUIDE_SECONDS whenever
        // the guide re-enters composition.
        val timeLeft = remember { mutableIntStateOf(GUIDE_SECONDS) }
        // Keyed on Unit, this loop runs once per entry into composition and stops at 0. From 5 it
        // reaches 0 after about five seconds, and the confirm button enables at that point.
        LaunchedEffect(Unit) {
            while (timeLeft.intValue > 0) {
                delay(1000)
                timeLeft.intValue--
            }
        }
        DarkAlertDialog(
            onDismissRequest = {},
            title = HomeScreenComposables.permissionGuideTitle,
            text = HomeScreenComposables.permissionGuideText,
            confirmButton = {
                TextButton(onClick = { viewModel.completeFirstRunGuide() }, enabled = timeLeft.intValue <= 0) {
                    // The label reads timeLeft, so it recomposes on each tick along with the
                    // button's enabled flag.
                    PermissionGuideConfirmLabel(timeLeft)
                }
            }
        )
    }

    if (showSetPasswordDialog.value) {
        SetPasswordDialog(context, viewModel, showSetPasswordDialog)
    }

    if (showPermissionDialog.value) {
        // Confirm closes this dialog before it opens the system page for the first missing
        // permission.
        DarkAlertDialog(
            onDismissRequest = { showPermissionDialog.value = false },
            title = { PermissionRequestTitle(textColor) },
            text = null,
            confirmButton = {
                TextButton(onClick = {
                    showPermissionDialog.value = false
                    openMissingPermissionPage(context)
                }, content = HomeScreenComposables.goEnableLabel)
            },
            dismissButton = {
                TextButton(onClick = { showPermissionDialog.value = false }, content = HomeScreenComposables.permissionCancelLabel)
            }
        )
    }

    if (showForceUnlockDialog.value) {
        // Both values are remembered inside the branch, so each opening starts with an empty field
        // and no wrong entries.
        val password = remember { mutableStateOf("") }
        val wrongEntries = remember { mutableIntStateOf(0) }
        DarkAlertDialog(
            onDismissRequest = { showForceUnlockDialog.value = false },
            title = HomeScreenComposables.forceUnlockTitle,
            text = { PasswordField(password, HomeScreenComposables.forceUnlockPasswordLabel) },
            confirmButton = {
                TextButton(onClick = {
                    if (viewModel.verifyPassword(password.value)) {
                        // Every checked id is passed, not only the ids of running plans. The
                        // selection is cleared right after, so the cards come back unchecked.
                        viewModel.forceUnlockPlans(selectedPlanIds.value.toList())
                        selectedPlanIds.value = emptySet()
                        showForceUnlockDialog.value = false
                        Toast.makeText(context, "已强制解锁", Toast.LENGTH_SHORT).show()
                    } else {
                        // The field is emptied after each wrong entry, so the next try starts
                        // blank.
                        wrongEntries.intValue++
                        password.value = ""
                        // Tries left = the allowed count minus the wrong entries. With a limit of
                        // 3, the second miss leaves 1 and shows the retry toast. The third miss
                        // leaves 0, closes the dialog and shows the limit toast.
                        val left = forceUnlockAttempts.value - wrongEntries.intValue
                        if (left <= 0) showForceUnlockDialog.value = false
                        val message = if (left <= 0) "密码错误次数已达上限" else "密码错误，还可尝试${left}次"
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    }
                }, content = HomeScreenComposables.forceUnlockLabel)
            },
            dismissButton = {
                TextButton(onClick = { showForceUnlockDialog.value = false }, content = HomeScreenComposables.forceUnlockCancelLabel)
            }
        )
    }

    if (showStopServiceDialog.value) {
        // The visibility flag is remembered with the password, so it starts hidden each time the
        // dialog opens.
        val password = remember { mutableStateOf("") }
        val passwordVisible = remember { mutableStateOf(false) }
        DarkAlertDialog(
            onDismissRequest = { showStopServiceDialog.value = false },
            title = HomeScreenComposables.stopServiceTitle,
            text = {
                PasswordField(password, HomeScreenComposables.stopServicePasswordLabel, passwordVisible.value) {
                    // The button flips passwordVisible, and PasswordField reads the same state for
                    // its masking.
                    StopServicePasswordVisibilityButton(passwordVisible)
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    if (viewModel.verifyPassword(password.value)) {
                        // The dialog closes only after a correct password. A wrong one shows a
                        // toast and keeps the dialog and the typed text.
                        viewModel.forceStopService()
                        selectedPlanIds.value = emptySet()
                        showStopServiceDialog.value = false
                    } else {
                        Toast.makeText(context, "密码错误", Toast.LENGTH_SHORT).show()
                    }
                }, content = HomeScreenComposables.stopServiceConfirmLabel)
            },
            dismissButton = {
                TextButton(onClick = { showStopServiceDialog.value = false }, content = HomeScreenComposables.stopServiceCancelLabel)
            }
        )
    }
}

/** Runs [onResume] each time the screen's lifecycle resumes. */
@Composable
internal fun OnResumeEffect(onResume: () -> Unit) {
    // DisposableEffect is keyed on the owner, so the observer is registered again if the owner
    // changes. The block must end with a DisposableEffectResult, which ObserverDisposableEffect
    // supplies for this owner and observer.
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        // The observer keeps the onResume it was created with. A new lambda from a later
        // recomposition is used only once the owner changes.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) onResume()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        ObserverDisposableEffect(lifecycleOwner, observer)
    }
}

/**
 * Sets a first password. setPassword runs only when checkNewPassword accepts the two fields;
 * otherwise the dialog stays open with what was typed.
 */
@Composable
private fun SetPasswordDialog(context: Context, viewModel: MainViewModel, show: MutableState<Boolean>) {
    // Remembered inside this composable, so the fields start empty and masked each time the dialog
    // opens.
    val password = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    val passwordVisible = remember { mutableStateOf(false) }
    val confirmPasswordVisible = remember { mutableStateOf(false) }
    DarkAlertDialog(
        onDismissRequest = { show.value = false },
        title = HomeScreenComposables.setPasswordTitle,
        text = {
            Column {
                PasswordField(password, HomeScreenComposables.newPasswordLabel, passwordVisible.value) {
                    // Each field has its own visibility state, so revealing one field leaves the
                    // other masked.
                    NewPasswordVisibilityButton(passwordVisible)
                }
                Spacer(modifier = Modifier.height(8.dp))
                PasswordField(confirmPassword, HomeScreenComposables.confirmPasswordLabel, confirmPasswordVisible.value) {
                    ConfirmNewPasswordVisibilityButton(confirmPasswordVisible)
                }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                if (checkNewPassword(context, password.value, confirmPassword.value)) {
                    viewModel.setPassword(password.value)
                    show.value = false
                }
            }, content = HomeScreenComposables.setPasswordConfirmLabel)
        },
        dismissButton = {
            TextButton(onClick = { show.value = false }, content = HomeScreenComposables.setPasswordCancelLabel)
        }
    )
}

/**
 * ENABLED_ACCESSIBILITY_SERVICES is a colon-separated list of flattened component names. Comparing
 * ComponentName objects instead of strings lets the short and full class forms of AppLockService
 * both match. A null setting matches nothing, so the result is false.
 */
private fun isLockServiceEnabled(context: Context): Boolean {
    val lockService = ComponentName(context, AppLockService::class.java)
    val enabled = Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
    return enabled.orEmpty().split(':').any { ComponentName.unflattenFromString(it) == lockService }
}

/** The lock service is on in the system's accessibility settings and the app may draw overlays. */
internal fun hasRequiredPermissions(context: Context): Boolean =
    isLockServiceEnabled(context) && Settings.canDrawOverlays(context)

/**
 * The accessibility service is checked first. The overlay page for this package opens only when
 * the service is already on, even if overlays are allowed too.
 */
private fun openMissingPermissionPage(context: Context) {
    val intent = if (!isLockServiceEnabled(context)) {
        Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
    } else {
        Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${context.packageName}"))
    }
    context.startActivity(intent)
}
