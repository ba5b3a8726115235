/*
 * Renders the core permission guide's title as one bold Text composable, which callers use like a
 * function through invoke.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal object CorePermissionGuideTitle {
    @Composable
    operator fun invoke() {
        Text(text = "核心权限授权向导", fontWeight = FontWeight.Bold)
    }
}
