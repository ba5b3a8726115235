/*
 * Draws a gray cancel label for RowScope slots; SettingsScreen uses it through with() in its
 * password and reset dialogs.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object SettingsCancelLabel {
    @Composable
    operator fun RowScope.invoke() {
        // Cancel label, grayed so it reads weaker than the confirm action.
        Text("取消", color = Color.Gray)
    }
}
