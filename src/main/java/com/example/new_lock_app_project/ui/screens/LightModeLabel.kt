/*
 * Supplies the light-mode option text as an invoke operator on RowScope, so it can only be called
 * with a RowScope receiver.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object LightModeLabel {
    @Composable
    operator fun RowScope.invoke() {
        // Light mode option label, the counterpart of DarkModeLabel's dark mode label.
        Text("浅色模式")
    }
}
