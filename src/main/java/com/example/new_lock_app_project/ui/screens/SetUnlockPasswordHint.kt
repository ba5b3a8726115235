/*
 * Draws one line of hint text in the default style, called through the object's invoke operator.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object SetUnlockPasswordHint {
    @Composable
    operator fun invoke() {
        // Default Text styling. The caller's width decides how this text wraps.
        Text(text = "设置解锁应用密码,可让亲友代设置")
    }
}
