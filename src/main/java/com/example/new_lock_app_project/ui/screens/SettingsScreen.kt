/*
 * Builds the settings screen. It reads the password state and both attempt limits from the view
 * model, keeps one flag per dialog, and passes the flags to SettingsScreenContent, which sets
 * them. Each flag that is true adds its dialog after the Scaffold, and dismissing a dialog clears
 * its flag. The battery exemption is held locally: it is read on first composition and again on
 * every resume, because it is granted on a system page. The dialogs call the view model setters
 * (setPassword, the attempt setters, resetPassword). The helpers open the app's system details
 * page and query PowerManager.
 */
package com.example.new_lock_app_project.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavController
import com.example.new_lock_app_project.ui.viewmodel.MainViewModel

/** The settings screen: SettingsScreenContent under its top bar, with the dialogs it opens. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(navController: NavController, viewModel: MainViewModel) {
    val context = LocalContext.current
    val primaryColor = Color(0xFF0FAE79)
    val backgroundColor = Color(0xFF121212)
    val surfaceColor = Color(0xFF1E1E1E)
    val textColor = Color.White

    val hasPassword = viewModel.hasPassword.collectAsState()
    val unlockAttempts = viewModel.unlockAttempts.collectAsState()
    val forceUnlockAttempts = viewModel.forceUnlockAttempts.collectAsState()

    val showPasswordDialog = remember { mutableStateOf(false) }
    val showUnlockAttemptsDialog = remember { mutableStateOf(false) }
    val showForceUnlockAttemptsDialog = remember { mutableStateOf(false) }
    val showResetPasswordDialog = remember { mutableStateOf(false) }
    val showThemeDialog = remember { mutableStateOf(false) }
    val showDonateDialog = remember { mutableStateOf(false) }
    val showContactDialog = remember { mutableStateOf(false) }
    val showBatteryOptimizationDialog = remember { mutableStateOf(false) }
    // The remember initializer runs only once, so after the first read every update comes from the
    // resume effect below.
    val isIgnoringBatteryOptimizations = remember { mutableStateOf(isIgnoringBatteryOptimizations(context)) }

    // The exemption is granted on a system page, so it is read again whenever the screen resumes.
    OnResumeEffect { isIgnoringBatteryOptimizations.value = isIgnoringBatteryOptimizations(context) }

    Scaffold(
        containerColor = backgroundColor,
        topBar = {
            TopAppBar(
                title = { SettingsTitleText(textColor)() },
                navigationIcon = { SettingsBackButton(navController, textColor)() },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundColor)
            )
        }
    ) { innerPadding ->
        SettingsScreenContent(
            innerPadding, rememberScrollState(), primaryColor, Color.Gray, surfaceColor, textColor,
            hasPassword, showPasswordDialog, unlockAttempts, showUnlockAttemptsDialog, forceUnlockAttempts,
            showForceUnlockAttemptsDialog, showResetPasswordDialog, showThemeDialog, showDonateDialog,
            showContactDialog, context, isIgnoringBatteryOptimizations, showBatteryOptimizationDialog
        )
    }

    if (showPasswordDialog.value) {
        // hasPassword is read at each recomposition and passed as a plain Boolean. It switches the
        // dialog between set mode and change mode.
        ChangePasswordDialog(context, viewModel, hasPassword.value, showPasswordDialog)
    }
    if (showUnlockAttemptsDialog.value) {
        // Both limits share AttemptsDialog. Only the title, the current value and the setter
        // differ, and the setter is passed as a method reference.
        AttemptsDialog("提前解锁次数", unlockAttempts.value, showUnlockAttemptsDialog, viewModel::setUnlockAttempts)
    }
    if (showForceUnlockAttemptsDialog.value) {
        AttemptsDialog("强制解锁次数", forceUnlockAttempts.value, showForceUnlockAttemptsDialog, viewModel::setForceUnlockAttempts)
    }
    if (showResetPasswordDialog.value) {
        // Confirming calls resetPassword directly. The toast and ResetPasswordText both state the
        // value, so keep them in line with resetPassword.
        DarkAlertDialog(
            onDismissRequest = { showResetPasswordDialog.value = false },
            title = { ResetPasswordTitle() },
            text = { ResetPasswordText() },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.resetPassword()
                    showResetPasswordDialog.value = false
                    Toast.makeText(context, "密码已重置为 0000", Toast.LENGTH_SHORT).show()
                }) { with(SettingsConfirmLabel) { invoke() } }
            },
            dismissButton = {
                TextButton(onClick = { showResetPasswordDialog.value = false }) { with(SettingsCancelLabel) { invoke() } }
            }
        )
    }
    if (showThemeDialog.value) {
        // ThemeDialogCardContent returns a function that is applied to the card's ColumnScope
        // through this. The closing lambda clears the flag.
        CardDialog(showThemeDialog) { ThemeDialogCardContent(context) { showThemeDialog.value = false }(this) }
    }
    if (showDonateDialog.value) {
        CardDialog(showDonateDialog) { DonateDialogCardContent { showDonateDialog.value = false }(this) }
    }
    if (showContactDialog.value) {
        // The contact dialog has no body text and only a close button.
        DarkAlertDialog(
            onDismissRequest = { showContactDialog.value = false },
            title = { Text("联系作者") },
            text = null,
            confirmButton = {
                TextButton(onClick = { showContactDialog.value = false }) { with(ContactCloseLabel) { invoke() } }
            }
        )
    }
    if (showBatteryOptimizationDialog.value) {
        // The exemption request opens for this package. Whatever the user picks there is read back
        // by the resume effect.
        DarkAlertDialog(
            onDismissRequest = { showBatteryOptimizationDialog.value = false },
            title = { BatteryOptimizationTitle() },
            text = { BatteryOptimizationText() },
            confirmButton = {
                TextButton(onClick = {
                    showBatteryOptimizationDialog.value = false
                    context.startActivity(
                        Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:${context.packageName}"))
                    )
                }) { with(BatteryGoEnableLabel) { invoke() } }
            },
            dismissButton = {
                TextButton(onClick = { showBatteryOptimizationDialog.value = false }) { with(BatteryCancelLabel) { invoke() } }
            }
        )
    }
}

/** Sets a first password, or changes it after the current one is given. */
@Composable
private fun ChangePasswordDialog(context: Context, viewModel: MainViewModel, hasPassword: Boolean, show: MutableState<Boolean>) {
    // All six states are remembered inside the dialog, so every opening starts with empty, masked
    // fields.
    val currentPassword = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    val currentVisible = remember { mutableStateOf(false) }
    val passwordVisible = remember { mutableStateOf(false) }
    val confirmPasswordVisible = remember { mutableStateOf(false) }
    DarkAlertDialog(
        onDismissRequest = { show.value = false },
        title = { Text(if (hasPassword) "修改密码" else "设置密码") },
        text = {
            Column {
                // The current-password field appears only in change mode; in set mode it stays
                // empty and is never checked.
                if (hasPassword) {
                    PasswordField(currentPassword, { Text("当前密码") }, currentVisible.value) {
                        PasswordVisibilityToggle(currentVisible)
                    }
                }
                PasswordField(password, { Text("新密码，至少4位") }, passwordVisible.value) {
                    PasswordVisibilityToggle(passwordVisible)
                }
                PasswordField(confirmPassword, { Text("确认新密码") }, confirmPasswordVisible.value) {
                    PasswordVisibilityToggle(confirmPasswordVisible)
                }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                if (hasPassword && !viewModel.verifyPassword(currentPassword.value)) {
                    // A wrong current password stops here, and the new pair is not checked.
                    Toast.makeText(context, "当前密码错误", Toast.LENGTH_SHORT).show()
                } else if (checkNewPassword(context, password.value, confirmPassword.value)) {
                    // setPassword runs only after checkNewPassword accepts both fields. The dialog
                    // then closes and a toast confirms the save.
                    viewModel.setPassword(password.value)
                    show.value = false
                    Toast.makeText(context, "密码已保存", Toast.LENGTH_SHORT).show()
                }
            }) { with(SettingsConfirmLabel) { invoke() } }
        },
        dismissButton = {
            TextButton(onClick = { show.value = false }) { with(SettingsCancelLabel) { invoke() } }
        }
    )
}

/** Picks a try count from 3 to 10. */
@Composable
private fun AttemptsDialog(title: String, current: Int, show: MutableState<Boolean>, onConfirm: (Int) -> Unit) {
    // Remembered without a key, so each opening starts at the stored limit. A stored value outside
    // 3..10 leaves no radio selected, and confirming then writes it back unchanged.
    val chosen = remember { mutableIntStateOf(current) }
    DarkAlertDialog(
        onDismissRequest = { show.value = false },
        title = { Text(title) },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                (3..10).forEach { count ->
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable { chosen.intValue = count },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The row and its radio button set the same count, so a tap anywhere on
                        // the row selects it.
                        RadioButton(
                            selected = chosen.intValue == count,
                            onClick = { chosen.intValue = count },
                            colors = RadioButtonDefaults.colors(selectedColor = Color(0xFF0FAE79), unselectedColor = Color.Gray)
                        )
                        // Counts run from 3 to 10 inclusive: the range literal includes both ends.
                        Text("$count 次")
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                onConfirm(chosen.intValue)
                show.value = false
            }) { with(SettingsConfirmLabel) { invoke() } }
        },
        dismissButton = {
            TextButton(onClick = { show.value = false }) { with(AttemptsCancelLabel) { invoke() } }
        }
    )
}

/** A dialog whose dark card holds [content]. */
@Composable
private fun CardDialog(show: MutableState<Boolean>, content: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit) {
    // Tapping outside or pressing back clears the flag. The caller's ColumnScope content goes
    // straight into the card's content slot.
    Dialog(onDismissRequest = { show.value = false }) {
        Card(colors = CardDefaults.cardColors(containerColor = Color(0xFF2C2C2C)), content = content)
    }
}

/** A full-width settings row on the surface colour. */
@Composable
internal fun SettingsItem(text: String, onClick: () -> Unit, surfaceColor: Color, textColor: Color) {
    // Modifier order matters: background and clickable come before padding, so the whole padded
    // row is coloured and tappable.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .background(surfaceColor)
            .clickable(onClick = onClick)
            .padding(16.dp),
        color = textColor,
        fontSize = 16.sp
    )
}

/** Auto-start and background running are managed on the app's system details page. */
internal fun jumpToAutoStartSettings(context: Context) {
    // Opens the system details page for this package rather than any vendor-specific screen.
    context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}")))
}

/**
 * Returns true once this package is exempt from battery optimizations. The cast relies on
 * POWER_SERVICE returning a PowerManager.
 */
private fun isIgnoringBatteryOptimizations(context: Context): Boolean =
    (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(context.packageName)
