package com.example.new_lock_app_project.ui.screens

import androidx.compose.runtime.Composable

/**
 * Has no RowScope receiver, so it fits plain composable slots.
 */
internal object SettingsEmptyContent {
    // Empty slot content: draws nothing.
    @Composable
    operator fun invoke() {
    }
}
