/*
 * Draws the white title of the password reset dialog. SettingsScreen calls it through the object's
 * invoke operator.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object ResetPasswordTitle {
    @Composable
    operator fun invoke() {
        // Force password reset title, fixed to white like the battery title.
        Text("强制重置密码", color = Color.White)
    }
}
