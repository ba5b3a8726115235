/*
 * Draws the gray cancel label inside a row slot; AttemptsCancelLabel renders identical text, so
 * changes should match.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object BatteryCancelLabel {
    @Composable
    operator fun RowScope.invoke() {
        Text("取消", color = Color.Gray)
    }
}
