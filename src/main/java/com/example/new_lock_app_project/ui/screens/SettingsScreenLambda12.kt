package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object SettingsScreenLambda12 {
    @Composable
    operator fun RowScope.invoke() {
        // Same gray cancel text as SettingsScreenLambda2 and SettingsScreenLambda14. Change all
        // three together.
        Text("取消", color = Color.Gray)
    }
}
