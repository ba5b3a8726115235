/*
 * Draws the confirm label that SettingsScreen's password, reset and attempts dialogs show through
 * with(SettingsConfirmLabel).
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object SettingsConfirmLabel {
    @Composable
    operator fun RowScope.invoke() {
        // Confirm label. It sets no color, so it takes the slot's LocalContentColor.
        Text("确定")
    }
}
