/*
 * Holds a stateless composable lambda that shows the confirm-password label text.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ConfirmPasswordLabel {
    val content: @Composable () -> Unit = {
        Text("确认密码")
    }
}
