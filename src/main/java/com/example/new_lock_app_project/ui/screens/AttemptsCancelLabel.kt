package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object AttemptsCancelLabel {
    @Composable
    operator fun RowScope.invoke() {
        // Same gray cancel text as SettingsCancelLabel and BatteryCancelLabel. Change all
        // three together.
        Text("取消", color = Color.Gray)
    }
}
