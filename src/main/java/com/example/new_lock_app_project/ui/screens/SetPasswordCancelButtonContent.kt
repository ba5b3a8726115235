/*
 * Draws a gray cancel label. invoke is a RowScope member extension without the operator keyword,
 * so callers use with(this object) { invoke() }.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object SetPasswordCancelButtonContent {
    @Composable
    fun androidx.compose.foundation.layout.RowScope.invoke() {
        // Duplicate of StopServiceCancelButtonContent. Keep the label and gray colour identical.
        Text(text = "取消", color = Color.Gray)
    }
}
