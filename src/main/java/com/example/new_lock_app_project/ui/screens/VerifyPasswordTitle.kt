/*
 * Shows the 验证密码 title as default-styled text; the operator invoke lets the object be called like
 * a composable function.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object VerifyPasswordTitle {
    @Composable
    operator fun invoke() {
        // A plain title with default styling. The caller's layout places it.
        Text(text = "验证密码")
    }
}
