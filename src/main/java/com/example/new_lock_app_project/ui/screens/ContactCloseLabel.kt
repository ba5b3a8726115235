/*
 * Draws the gray close label; being a RowScope member extension, it is called through
 * with(ContactCloseLabel) in row content.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object ContactCloseLabel {
    @Composable
    operator fun RowScope.invoke() {
        Text(text = "关闭", color = Color.Gray)
    }
}
