/*
 * Renders the settings page as a scrollable column of sectioned rows (security, personalization,
 * about, permissions), with a thin scrollbar drawn on top of it. All state comes from the caller.
 * State values are read to build row labels, and row clicks set MutableState flags to true.
 * Nothing here sets those flags back to false. Permission rows instead launch system settings
 * screens through the given Context. Because the values are read during composition, a change to
 * any of them recomposes the labels that use them.
 */
package com.example.new_lock_app_project.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// SettingsScreen 的主要内容
@Composable
internal fun SettingsScreenContent(
    innerPadding: PaddingValues,
    scrollState: ScrollState,
    primaryColor: Color,
    secondaryTextColor: Color,
    surfaceColor: Color,
    textColor: Color,
    hasPassword: State<Boolean>,
    showPasswordDialog: MutableState<Boolean>,
    unlockAttempts: State<Int>,
    showUnlockAttemptsDialog: MutableState<Boolean>,
    forceUnlockAttempts: State<Int>,
    showForceUnlockAttemptsDialog: MutableState<Boolean>,
    showResetPasswordDialog: MutableState<Boolean>,
    showThemeDialog: MutableState<Boolean>,
    showDonateDialog: MutableState<Boolean>,
    showContactDialog: MutableState<Boolean>,
    context: Context,
    isIgnoringBatteryOptimizations: MutableState<Boolean>,
    showBatteryOptimizationDialog: MutableState<Boolean>
) {
    // The outer Box applies the scaffold's inner padding, so the inner Column's own 16dp padding
    // is added on top of it.
    Box(modifier = Modifier
        .padding(innerPadding)
        .fillMaxSize()
    ) {
        // Modifier order matters here: padding comes first, so the scrollbar's width and height
        // measure the padded area, not the full Box.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
                // Drawn outside verticalScroll, so size is the visible viewport and the thumb stays
                // on screen while the items scroll under it.
                .drawWithContent {
                    // Content is drawn before the rectangle, so the thumb paints over any row
                    // beneath it.
                    drawContent()
                    // Draw scrollbar
                    if (scrollState.maxValue > 0) {
                        val scrollbarHeight = size.height
                        // This is the visible fraction of the total content height. For example, a
                        // 1000px viewport with maxValue 500 gives 1000 / 1500, so the thumb is two
                        // thirds of the track.
                        val thumbHeight =
                            scrollbarHeight / (scrollState.maxValue + scrollbarHeight)
                        // Multiplying the scroll position by the same fraction keeps the thumb
                        // inside the track. With the numbers above, value 500 gives offset 333, so
                        // the thumb's bottom lands exactly at 1000.
                        val thumbOffset = scrollState.value * thumbHeight
                        // The thumb is a 4dp-wide bar flush with the right edge of the padded
                        // column, in the primary color.
                        drawRect(
                            color = primaryColor,
                            topLeft = Offset(x = size.width - 4.dp.toPx(), y = thumbOffset),
                            size = Size(width = 4.dp.toPx(), height = scrollbarHeight * thumbHeight)
                        )
                    }
                }
                .verticalScroll(scrollState), // 使滚动状态与 Column 关联
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "安全设置",
                modifier = Modifier.padding(bottom = 8.dp),
                color = secondaryTextColor,
                fontSize = 14.sp
            )
            // The label depends on whether a password already exists, but both cases open the same
            // dialog flag.
            val passwordText = if (hasPassword.value) "修改密码" else "设置密码"
            // Each row only raises its flag. Whatever observes the flag decides what dialog
            // appears and when the flag is cleared.
            SettingsItem(
                text = passwordText,
                onClick = { showPasswordDialog.value = true },
                surfaceColor = surfaceColor,
                textColor = textColor
            )
            // 1dp spacers separate rows within a section, and 24dp spacers separate sections.
            Spacer(modifier = Modifier.height(1.dp))

            // The current count is shown inline and updates on recomposition when unlockAttempts
            // changes.
            SettingsItem(
                text = "提前解锁次数: ${unlockAttempts.value}",
                onClick = { showUnlockAttemptsDialog.value = true },
                surfaceColor = surfaceColor,
                textColor = textColor
            )
            Spacer(modifier = Modifier.height(1.dp))

            // This reads forceUnlockAttempts, a separate value from the unlock count above, and
            // raises its own dialog flag.
            SettingsItem(
                text = "强制解锁次数: ${forceUnlockAttempts.value}",
                onClick = { showForceUnlockAttemptsDialog.value = true },
                surfaceColor = surfaceColor,
                textColor = textColor
            )
            Spacer(modifier = Modifier.height(1.dp))

            // This row has no confirmation of its own; it only sets showResetPasswordDialog.
            SettingsItem(
                text = "强制重置密码",
                onClick = { showResetPasswordDialog.value = true },
                surfaceColor = surfaceColor,
                textColor = textColor
            )

            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text = "个性化",
                modifier = Modifier.padding(bottom = 8.dp),
                color = secondaryTextColor,
                fontSize = 14.sp
            )
            SettingsItem(
                text = "主题设置",
                onClick = { showThemeDialog.value = true },
                surfaceColor = surfaceColor,
                textColor = textColor
            )

            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text = "关于",
                modifier = Modifier.padding(bottom = 8.dp),
                color = secondaryTextColor,
                fontSize = 14.sp
            )
            SettingsItem(
                text = "赞助作者",
                onClick = { showDonateDialog.value = true },
                surfaceColor = surfaceColor,
                textColor = textColor
            )
            Spacer(modifier = Modifier.height(1.dp))
            SettingsItem(
                text = "联系作者",
                onClick = { showContactDialog.value = true },
                surfaceColor = surfaceColor,
                textColor = textColor
            )

            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text = "权限管理",
                modifier = Modifier.padding(bottom = 8.dp),
                color = secondaryTextColor,
                fontSize = 14.sp
            )
            // This opens the system-wide accessibility list rather than a page for this app, so
            // the user must find the service there.
            SettingsItem(
                text = "检查无障碍服务权限",
                onClick = {
                    val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                    context.startActivity(intent)
                },
                surfaceColor = surfaceColor,
                textColor = textColor
            )
            Spacer(modifier = Modifier.height(1.dp))
            // The package: URI points the overlay-permission screen at this app's own entry.
            SettingsItem(
                text = "检查悬浮窗权限",
                onClick = {
                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:${context.packageName}"))
                    context.startActivity(intent)
                },
                surfaceColor = surfaceColor,
                textColor = textColor
            )
            Spacer(modifier = Modifier.height(1.dp))
            // The suffix and the text color both come from the same flag, so the row reads
            // differently in its on and off states.
            SettingsItem(
                text = "忽略电池优化" + if (isIgnoringBatteryOptimizations.value) " (已开启)" else " (未开启)",
                onClick = {
                    if (!isIgnoringBatteryOptimizations.value) {
                        showBatteryOptimizationDialog.value = true
                    } else {
                        // 已经在忽略电池优化，提示用户无需操作
                        Toast.makeText(context, "已开启忽略电池优化", Toast.LENGTH_SHORT).show()
                    }
                },
                surfaceColor = surfaceColor,
                // 未开启时用橙色字体提示，已开启用普通文字颜色
                textColor = if (!isIgnoringBatteryOptimizations.value) Color(0xFFFF9800) else textColor
            )
            Spacer(modifier = Modifier.height(1.dp))
            // The context is handed to jumpToAutoStartSettings, which chooses the destination
            // screen.
            SettingsItem(
                text = "自启动/后台运行权限",
                onClick = { jumpToAutoStartSettings(context) },
                surfaceColor = surfaceColor,
                textColor = textColor
            )
        }
    }
}
