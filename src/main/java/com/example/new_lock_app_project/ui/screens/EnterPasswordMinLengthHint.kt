/*
 * Displays a password prompt that names a four-character minimum; nothing here enforces that
 * length.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object EnterPasswordMinLengthHint {
    @Composable
    operator fun invoke() {
        Text(text = "请输入密码,至少4位")
    }
}
