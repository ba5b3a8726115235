package com.example.new_lock_app_project.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ForceUnlockPasswordHint {
    @Composable
    operator fun invoke() {
        // Same prompt as StopServicePasswordHint, so change both together.
        Text(text = "请输入密码")
    }
}
