/*
 * Draws the cancel label for a button row; as a member extension on RowScope, it is called with
 * both this object and a RowScope in scope.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object StopServiceCancelButtonContent {
    @Composable
    fun androidx.compose.foundation.layout.RowScope.invoke() {
        // Gray label, identical to the other cancel button contents.
        Text(text = "取消", color = Color.Gray)
    }
}
