/*
 * Shows the gray two-paragraph explanation of ignoring battery optimization; the doubled newline
 * inside the string splits the paragraphs.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object BatteryOptimizationText {
    @Composable
    operator fun invoke() {
        Text(
            "为了确保玄武锁在后台稳定运行，防止锁定失效，请允许应用忽略电池优化。\n\n开启后，系统将不会限制应用的后台活动，这对于保持锁定功能的稳定性至关重要。",
            color = Color.Gray
        )
    }
}
