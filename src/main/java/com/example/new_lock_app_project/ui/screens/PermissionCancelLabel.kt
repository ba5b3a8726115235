/*
 * Holds a gray cancel label as a stored RowScope composable lambda, ready to pass as a
 * TextButton's content without wrapping.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object PermissionCancelLabel {
    /**
     * The gray color sets this cancel label apart. CreatePlanScreen's singletons hold the same
     * text.
     */
    val content: @Composable RowScope.() -> Unit = {
        Text("取消", color = Color.Gray)
    }
}
