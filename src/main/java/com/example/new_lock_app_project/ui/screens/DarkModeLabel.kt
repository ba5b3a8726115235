/*
 * Draws the dark-mode label with default styling, so its color follows the surrounding content
 * color.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object DarkModeLabel {
    @Composable
    operator fun RowScope.invoke() {
        Text("深色模式")
    }
}
