/*
 * Draws the enable label with no color override; its RowScope receiver restricts calls to row
 * content.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object BatteryGoEnableLabel {
    @Composable
    operator fun RowScope.invoke() {
        Text("去开启")
    }
}
