/*
 * Shows a gray cancel label for a force-unlock button. invoke is a RowScope extension and is not
 * marked operator, so callers need a RowScope receiver and call invoke by name.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object ForceUnlockCancelButtonContent {
    @Composable
    fun androidx.compose.foundation.layout.RowScope.invoke() {
        Text(text = "取消", color = Color.Gray)
    }
}
