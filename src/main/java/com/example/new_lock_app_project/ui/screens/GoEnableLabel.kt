/*
 * Holds a fixed button label as a stored RowScope composable lambda, which callers pass directly
 * as a button's content slot.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object GoEnableLabel {
    /**
     * The RowScope receiver means this can only run inside a Row-scoped content slot.
     */
    val content: @Composable RowScope.() -> Unit = {
        Text("去开启")
    }
}
