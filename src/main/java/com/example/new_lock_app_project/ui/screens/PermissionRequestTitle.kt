/*
 * Shows the fixed permission-request title text in the colour the caller passes.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** 权限申请标题文字。 */
@Composable
internal fun PermissionRequestTitle(
    textColor: Color
) {
    Text("权限申请", color = textColor)
}
