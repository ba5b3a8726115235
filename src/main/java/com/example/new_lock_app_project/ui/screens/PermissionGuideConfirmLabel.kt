/*
 * Labels a row from a countdown state: above zero it shows the remaining seconds, and at zero or
 * below it shows the acknowledgement text.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

/** 倒计时结束前显示剩余秒数，之后显示确认文字。 */
@Composable
internal fun RowScope.PermissionGuideConfirmLabel(timeLeft: MutableIntState) {
    Text(if (timeLeft.intValue > 0) "请仔细阅读 (${timeLeft.intValue}s)" else "我已知晓")
}
