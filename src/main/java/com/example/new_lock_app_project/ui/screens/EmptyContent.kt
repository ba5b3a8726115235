/*
 * Provides a shared composable lambda that draws nothing, for empty content slots.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.runtime.Composable

/**
 * 空的 UI 块
 */
internal object EmptyContent {
    val content: @Composable () -> Unit = {}
}
