/*
 * Holds a stateless RowScope composable that shows the force-unlock text, so it fits a button's
 * content slot.
 */
package com.example.new_lock_app_project.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ForceUnlockLabel {
    val content: @Composable RowScope.() -> Unit = {
        Text("强制解锁")
    }
}
