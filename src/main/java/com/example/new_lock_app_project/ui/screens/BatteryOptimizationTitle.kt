/*
 * Draws the battery-optimization title in fixed white; with no receiver, any composable can call
 * it.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object BatteryOptimizationTitle {
    @Composable
    operator fun invoke() {
        Text("忽略电池优化", color = Color.White)
    }
}
